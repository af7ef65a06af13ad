/*
 * Holds the settings of one server entry: name, address, port, optional user and password, and a
 * last flag. It shows the entry as two HTML paragraphs, writes selected fields as an Attributes
 * string and checks input. A new instance starts with port 3000, empty name and ip, last false,
 * and null user and password. getInputDataException and isUnique call methods on the stored name,
 * so it must be non-null when they run.
 */
package STAM;

import Html.Attributes;

import Util.Exceptions.BooleanException;
import FenteVex.InputDataException;

import java.util.StringTokenizer;

public class myServer
{
    private int port;
    private String ip = "";
    private String name;
    private boolean last;
    private String user;
    private String password;

    public myServer()
    {
        ip = "";
        last = false;
        name = "";
        port = 3000;
    }
 
    @Override
    public String toString()
    {
        // The name goes centered in bold, with "(ip:port)" left-aligned below it.
        return String.format("<HTML><P ALIGN='center'><B>%s</B></P>"
                                           + "<P ALIGN='left'>(%s:%d)</P></HTML>",
                             getName(), 
                             getIp(), 
                             getPort());
    }

    /**
     * @return the ip
     */
    public String getIp()
    {
        return ip;
    }

    /**
     * @param ip the ip to set
     */
    public void setIp(String ip)
    {
        this.ip = ip;
    }

    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return the port
     */
    public int getPort()
    {
        return port;
    }

    /**
     * @param port the port to set
     */
    public void setPort(int port)
    {
        this.port = port;
    }

    /**
     * @return the last
     */
    public boolean isLast()
    {
        return last;
    }

    /**
     * @param last the last to set
     */
    public void setLast(boolean last)
    {
        this.last = last;
    }

    /**
     * @return the user
     */
    public String getUser()
    {
        return user;
    }

    /**
     * @param user the user to set
     */
    public void setUser(String user)
    {
        this.user = user;
    }

    /**
     * @return the password
     */
    public String getPassword()
    {
        return password;
    }

    /**
     * @param password the password to set
     */
    public void setPassword(String password)
    {
        this.password = password;
    }
    
    /**
     * Builds the text from the requested field names in the order given; unknown names are
     * ignored, and user and password are written only when non-null. Example: name "db" and port
     * 3000 with ("name", "port") give name= 'db' port= '3000' followed by a space.
     */
    public Attributes getAttributes(String... nameAttr)
    {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < nameAttr.length; i++)
        {
            String attr = nameAttr[i];
            if (attr.equals("name"))
            {
                text.append(
                        String.format("%s= '%s' ", attr, getName()));
            }
            else if (attr.equals("last"))
            {
                text.append(
                        String.format("%s= '%s' ", attr, isLast()));
            }
            else if (attr.equals("ip"))
            {
                text.append(
                        String.format("%s= '%s' ", attr, getIp()));
            }
            else if (attr.equals("port"))
            {
                text.append(
                        String.format("%s= '%d' ", attr, getPort()));
            }
            else if (attr.equals("user") && user != null)
            {
                text.append(
                        String.format("%s='%s'", attr, user));
            }
            else if (attr.equals("password") && password != null)
            {
                text.append(
                        String.format("%s='%s'", attr, password));
            }
        }

        return new Attributes(text.toString());
    }
    
    public void getInputDataException() throws InputDataException
    {
        // The name is checked before the ip, so with both empty only the name error is thrown.
        if (getName().isEmpty())
        {
            throw new InputDataException("inputHeader","inputServer_2");
        }

        if (getIp().isEmpty())
        {
            throw new InputDataException("inputHeader","inputServer_3");
        }
    }
    
    /**
     * Controlla se this è unico, nome univoco
     * @param oldObject l'oggetto precedente
     * @return true se unico
     */
    public boolean isUnique(myServer o, myServer oldObject)
    {
        // Returns false when this name equals o's name and o is not oldObject; equals is not
        // overridden here, so that is an identity test, which lets the entry being edited keep its
        // own name. The rejection travels as an exception whose message "false" is parsed back.
        // Any other exception, such as one from a null argument, also yields false unless its
        // message is "true", since parseBoolean returns false for null and for every other text.
        boolean unique = true;
        try
        {
            if (getName().equals(o.getName()) && !oldObject.equals(o))
                throw new Exception("false");
        }
        catch (Exception e)
        {
            unique = Boolean.parseBoolean(e.getMessage());
        }
        return unique;
    }

    private boolean checkIp(String ip)
    {
        if (ip.equals("localhost"))
            return true;

        StringTokenizer token = new StringTokenizer(ip, ".");
        int count = token.countTokens();
        boolean correct;
        try
        {
            if (count != 4)
                throw new BooleanException(false);

            while (token.hasMoreTokens())
            {
                String text = token.nextToken();
                int val = Integer.parseInt(text);
                if (val < 0 || val > 255)
                    throw new BooleanException(false);
            }
            correct = true;
        }
        catch (NumberFormatException nfe)
        {
            correct = false;
        }
        catch (BooleanException be)
        {
            correct = be.isTrue();
        }

        return correct;
    }

}
