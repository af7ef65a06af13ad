/*
 * Wraps a DOM Document that is loaded from a file or a classpath resource, optionally decrypting
 * the file with a 256-bit Rijndael key. It offers lookup, insert, update and delete of elements,
 * filtered by tag name and attribute values. The constructor records fileName and classFile before
 * calling open, because the instance open reads the classFile flag. addElement, updateElements and
 * deleteElements each rewrite the whole document to fileName through writeXML, which does not save
 * classpath documents.
 */
package Util;

import Html.Attribute;
import Html.Attributes;

import Util.Encrypt.Rijndael;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XML_2
{

	/**
	 * The parsed tree that every query and edit method works on. It stays null after the
	 * no-argument constructor until setDoc is called.
	 */
	private Document doc;
	private String fileName;
	/**
	 * True when fileName names a classpath resource. Such documents are parsed without decryption
	 * and writeXML never saves them.
	 */
	private boolean classFile;
	
public XML_2()
{
}

/**
 * The order matters: setClassFile must run before open, which passes this.isClassFile() to the
 * static loader.
 */
public XML_2(String fileName, boolean classFile, String key) throws Exception
{
	this.setFileName(fileName);
	this.setClassFile(classFile);
	this.setDoc(open(fileName, key));
}
/**
 * open
 * @param fileName file name or classpath resource name
 * @param classFile true if the file is read from the classpath
 * @param key decryption key, empty or null for a plain file
 * @return parsed document
 * @throws Exception
 */
private static Document open(String fileName, boolean classFile, String key) throws Exception
{
	Document doc=null;
	
	try
	{
		DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
		// external entities are not resolved
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setExpandEntityReferences(false);
		DocumentBuilder parser=factory.newDocumentBuilder();
				
		// Classpath resources are parsed straight from the stream. The key is used only on the
		// file branch.
		if(classFile)
		{
			InputStream is=Thread.currentThread().getContextClassLoader().getResourceAsStream(fileName);
			doc=parser.parse(is);
		}
		else
		{
			FileInputStream fInput=new FileInputStream(fileName);
			// The buffer is sized from available() on the freshly opened file. Either decode fills
			// it chunk by chunk or a single read fills it, and the bytes are then parsed from
			// memory.
			byte[] data=new byte[fInput.available()];
			
			if(key!=null && key.length()>0)
				XML_2.decode(fInput, data, key);
			else
				fInput.read(data);
			
			InputStream is=new ByteArrayInputStream(data);
			doc=parser.parse(is);
		}
			
	}
	catch (Exception e)
	{
	    // The message is printed and the same exception is rethrown, so the constructor still
	    // fails.
	    System.out.println("Błąd w przetwarzaniu: "+e.getMessage());
	    throw e;
	}

	return doc;
}

/**
 * open XML/Crypto
 * @param fileName file name or classpath resource name
 * @param key decryption key, empty or null for a plain file
 * @return parsed document
 * @throws Exception
 */
protected Document open(String fileName, String key) throws Exception
{
	return open(fileName, this.isClassFile(), key);
}

//decrypts the file content into data in 4kB chunks
private static void decode(FileInputStream fInput, byte[] data, String k)
{
		try
		{
			// The key string must encode to at least 32 bytes, and only its first 32 bytes are
			// used, matching the 256-bit setting.
			Rijndael encoder = new Rijndael(256);
			//get key
			byte[] key = new byte[32];
			//get 32 bytes of data
			System.arraycopy(k.getBytes(), 0, key, 0, 32);
			//initialize encoder with key
			encoder.initialize(key);
			int index=0;
			
			// Each step reads at most 4096 bytes, decodes them in place and copies them to data at
			// index, so the decoded file lands in order. For example, a 10000-byte file is read as
			// 4096, 4096 and 1808.
			while(fInput.available()>0)
			{
				int len;
			
				if(fInput.available()>4096)
					len=4096;
				else
					len=fInput.available();
				
				byte[] code;
	
				code=new byte[len];//chunk 4k
				
				fInput.read(code);
				encoder.decode(code, 0, code.length);
				System.arraycopy(code, 0, data, index, len);
				
				index+=len;
			}
		} catch (UnsupportedEncodingException ex)
		{
			ex.printStackTrace();
		
		} catch (IOException ex)
		{
			ex.printStackTrace();
		}
}

/**
 * Checks every attribute of each node in list order, and compares both name and value exactly with
 * equals.
 */
public static Node findNode(NodeList nl, String attributName, String value)
{
	Node n;

	for(int i=0;i<nl.getLength();i++)
	{
		n = nl.item(i);
		NamedNodeMap nl_N = n.getAttributes();
		
		if(nl_N == null)
			continue;
		
		for(int j=0;j<nl_N.getLength();j++)
		{
			Node nn = nl_N.item(j);
			
			// Returns the first node having any attribute with this name and exact value. Nodes
			// without attributes return null from getAttributes and are skipped.
			if(nn.getNodeName().equals(attributName) && nn.getNodeValue().equals(value))
				return n;
		}
	}
	
	return null;
}

/**
 * Matches on the node name alone, returning the first hit in nl or null.
 */
public static Node findNode(NodeList nl, String value)
{
	for(int i=0;i<nl.getLength();i++)
	{
		Node n = nl.item(i);
		
		if(n.getNodeName().equals(value))
			return n;
	}
	
	return null;
}

/**
 * Copies up to size bytes from zis into file, first creating any missing parent directories. Each
 * read fills the buffer from offset rb, and only the bytes just read are written. At end of stream
 * the loop stops early, so a shorter stream gives a shorter file. Only fos is closed here, not
 * zis.
 */
public static void writeFile(InputStream zis, File file, int size)
{
	File parentFile=file.getParentFile();

	if(parentFile!=null && !parentFile.exists())
	{
		parentFile.mkdirs();
	}
	
	FileOutputStream fos=null;

	try
	{
		fos=new FileOutputStream(file);

		byte[] byteStream=new byte[size];
		int rb=0;
		
		int buf=-1;
		
		while((size-rb)>0)
		{
			buf=zis.read(byteStream, rb, (size-rb));
			
			if(buf==-1)
			{
				break;
			}
			
			fos.write(byteStream, rb, buf);
			rb+=buf;
		}
	}
	catch(Exception exception)
	{
		exception.printStackTrace();
	}
	finally
	{
		try
		{
			if (fos != null)
				fos.close();
		}
		catch (IOException ex)
		{
		}
	}
}

/**
 * Serialises the whole doc to fileName, replacing the file and indenting one space per level.
 */
public void writeXML()
{
	DOMSource ds = new DOMSource(this.doc);
	StreamResult sr;
	
	try
	{
		if(this.classFile)
			throw new IOException("You can't write classFile in jar!!!!");
		
		File f=new File(this.fileName);
		sr=new StreamResult(f);
		TransformerFactory tFactory=TransformerFactory.newInstance();
		Transformer trans = tFactory.newTransformer();
		trans.setOutputProperty(OutputKeys.INDENT, "yes");
		trans.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "1");
		trans.transform(ds,  sr);
	}
	catch (IOException ioe)
	{
		System.out.println(ioe.getMessage());
		ioe.printStackTrace();
	}
	catch(TransformerConfigurationException tce)
	{
	}
	catch (TransformerException te)
	{
	}
}

/**
 * first is reset to null after every failed match, so a scan that finds nothing returns null.
 */
public Element getFirstElement(String name, Attributes attr)
{
	Element first=null;
	NodeList docList = this.doc.getElementsByTagName(name);
	
	for (int i = 0; i < docList.getLength(); i++)
	{
		first = (Element) docList.item(i);
		
		if(this.isMatchElement(first, attr))
			return first;

		first=null;
	}
	
	return first;
}

public List<Element> getElements(String name)
{
	return this.getElements(name, null);
}

/**
 * A null attr matches every element, so getElements(name) returns all elements with that tag, in
 * document order.
 */
public List<Element> getElements(String name, Attributes attr)
{
	List<Element> v=new Vector<Element>();
			
	NodeList docList=this.doc.getElementsByTagName(name);
	
	for(int i=0;i<docList.getLength();i++)
	{
		Element e=(Element)docList.item(i);
		
		if(this.isMatchElement(e, attr))
			v.add(e);
	}
	
	return v;
}

/**
 * Appends under the first element named nameParent and saves at once. At least one such parent
 * must exist.
 */
public void addElement(String nameParent, String name, Attributes attr)
{
	NodeList docList=this.doc.getElementsByTagName(nameParent);
	int count=docList.getLength();
	Element first=(Element) docList.item(0);
	
	Element e=doc.createElement(name);
	this.setAttributes(e, attr);
	first.appendChild(e);
	this.writeXML();
}

/**
 * Adds or overwrites the attrNew attributes on each element matching attrFind, saves once and
 * returns the count. The file is rewritten even when nothing matched.
 */
public int updateElements(String name, Attributes attrFind, Attributes attrNew)
{
	List<Element> elements=this.getElements(name, attrFind);
	
	for(Element e:elements)
	{
		this.setAttributes(e, attrNew);
	}
	
	this.writeXML();
	return elements.size();
}

/**
 * getElements copies the matches into a Vector first, so removing them from their parents does not
 * disturb the live NodeList scan.
 */
public int deleteElements(String name, Attributes attr)
{
	List<Element> elements=this.getElements(name, attr);
	
	for(Element e:elements)
	{
		e.getParentNode().removeChild(e);
	}

	this.writeXML();
	return elements.size();
}

/**
 * attr must not be null here. Each name and value pair replaces any existing value of that
 * attribute.
 */
private void setAttributes(Element e, Attributes attr)
{
	for(int i=0;i<attr.size();i++)
	{
		Attribute a=attr.getAttribute(i);
		e.setAttribute(a.getAttribute(), a.getValue());
	}
}

/**
 * The loop stops at the first listed attribute whose value differs from the expected one.
 */
private boolean isMatchElement(Element e, Attributes attr)
{
	boolean validate=true;
	
	if(attr!=null)
	{
		for(int i=0;i<attr.size();i++)
		{
			Attribute a=attr.getAttribute(i);
			
			if(!e.getAttribute(a.getAttribute()).equals(a.getValue()))
				{validate=false;break;}
		}
	}
	
	return validate;
}

public NodeList getElementsByTagName(String name)
{
	return this.doc.getElementsByTagName(name);
}

public NodeList getChildNodes(Node parent)
{
	return parent.getChildNodes();
}
public String getFileName()
{
	return fileName;
}
public void setFileName(String fileName)
{
	this.fileName = fileName;
}
public boolean isClassFile()
{
	return classFile;
}
public void setClassFile(boolean classFile)
{
	this.classFile = classFile;
}
public Document getDoc()
{
	return doc;
}
public void setDoc(Document doc)
{
	this.doc = doc;
}
}
