package Util;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComboBox;

/**
 * Klasa do leprzej prezentacji tekstu
 */
public class Text
{
	private static char[] HexString =
	{'0', '1', '2', '3', '4',
	 '5', '6', '7', '8', '9',
	 'A', 'B', 'C', 'D', 'E',
	 'F'};

	/**
	 * Funkcja zamienia tekst z liczba heksadecymalna na int.
	 * Wejscie: string
	 * Wyjscie: int, lub -1 - jesli wystapil blad
	 * @param string String w postaci heksadecymalnej
	 * @return wartosc intejowa
	 * @see HexToString(int)
	 */
	public static int StringToInt(String string)
	{
		int liczba=0;	//int przechowujacy wartosc liczby int
	int i=0;			//int obecnie przetwarzanej cyfry
	char ch=0;		//char obecnie przetwarzanej cyfry
	
	int off=0;	//ilosc cyfr do przetworzenia
	int pos=0;	//pozycja obecnie przetwarzanej cyfry
	int mnoznik=0; //mnoznik reprezentacji dziesietnej wartosci przetwarzanej cyfry w potedze 16
	
	
	// Leading and trailing blanks are dropped before counting digits. An empty or all-blank string
	// returns 0.
	string=string.trim();
	off=string.length();	//ilosc liter do przetworzenia
	//max. mnoznik na poczatku, nastepnie wartosc mnoznika sie obniza na kazda litere
	mnoznik=(int)Math.pow(16, off-1);
	
	//od lewej do prawej strony liczby heksadecymalnej
	for(pos=0; pos<off; pos++)
	{
		//change the string to upper case
		string=string.toUpperCase();
		//przetwarzamy litere...
		ch=string.charAt(pos);
		//ile w DECAH to jest ta hexowa litera?
		switch(ch)
		{
		case '0':   i=0;	break;
		case '1':   i=1;	break;
		case '2':   i=2;	break;
		case '3':   i=3;	break;
		case '4':   i=4;	break;
		case '5':   i=5;	break;
		case '6':   i=6;	break;
		case '7':   i=7;	break;
		case '8':   i=8;	break;
		case '9':   i=9;	break;
		case 'A':   i=10;	break;
		case 'B':   i=11;	break;
		case 'C':   i=12;	break;
		case 'D':   i=13;	break;
		case 'E':   i=14;	break;
		case 'F':   i=15;	break;
		// Any character outside 0-9/A-F, including a sign or a "0x" prefix, makes the whole result
		// -1. That cannot be told apart from a parsed value of -1.
		default: return -1;
		}
		//skoro juz mamy wartosc cyfry w DECAch, to przemnozymy to przez mnoznik
		liczba+=i*mnoznik;
		//i pomniejszamy mnoznik
		mnoznik/=16;
	}	
	return liczba;
	}
	
	/**
	 * Funkcja "splaszczajaca" z 'int' do 'string' w postaci heksa (2 cyfry)
	 * @param liczba Liczba w postaci intejowej 
	 * @return Liczba w postaci tekstowej
	 * @see StringToInt(String)
	 */

	public static StringBuffer HexToString(int liczba)
	{
		StringBuffer liczba_txt=new StringBuffer();
		new StringBuffer();
		int reszta=0;
		
		// The high digit comes first. For 0xAB (171) the loop appends 171/16 = 10 "A", then 171 -
		// 10*16 = 11 "B".
		reszta=liczba/16;
		for(int i=0; i<2; i++)
		{	
			switch(reszta)
			{
				case 0:	liczba_txt.append("0");
						break;
				case 1:	liczba_txt.append("1");
						break;
				case 2:	liczba_txt.append("2");
						break;
				case 3:	liczba_txt.append("3");
						break;
				case 4:	liczba_txt.append("4");
						break;
				case 5:	liczba_txt.append("5");
						break;
				case 6:	liczba_txt.append("6");
						break;
				case 7:	liczba_txt.append("7");
						break;
				case 8:	liczba_txt.append("8");
						break;
				case 9:	liczba_txt.append("9");
						break;
				case 10:liczba_txt.append("A");
						break;
				case 11:liczba_txt.append("B");
						break;
				case 12:liczba_txt.append("C");
						break;
				case 13:liczba_txt.append("D");
						break;	
				case 14:liczba_txt.append("E");
						break;
				case 15:liczba_txt.append("F");
						break;
			}
			// After the second pass this value is not used. Values outside 0..255 give a first
			// digit with no matching case, so fewer than two characters are appended.
			reszta=liczba-reszta*16;
		}
		
		return liczba_txt;
	}
	
	/**
	 * Funkcja zamieniajaca date na tekst
	 * @param data Data
	 * @return Czas i data w postaci tekstowej
	 * @see TimeToString(Date)
	 */
	public static String DataToString(Date data)
	{
		// Dates before the epoch (negative millis) format as an empty string instead of a date.
		if(data.getTime()>=0)
		{
			SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return formatter.format(data);
		}
		else return "";	  
	}
	
	/**
	 * Funkcja zamieniajaca czas na tekst
	 * @param time Czas
	 * @return Czas w postaci tekstowej
	 */
	public static String TimeToString(Date time)
	{
		if(time.getTime()>=0)
		{
			SimpleDateFormat formatter=new SimpleDateFormat("HH:mm:ss");
			return formatter.format(time);
		}
		else return "";
	}

	public static Time StringToTime(String string)
	{
		if(string.length()>0)
		{
			// Expects "HH:mm..." with the colon at index 2. Seconds are always 0. An empty string
			// gives midnight.
			int hour=Integer.parseInt(string.substring(0,2));
			int min=Integer.parseInt(string.substring(3,5));
			int sec=0;
			return new Time(hour,min,sec);
		}
		else
		{
			int hour=0;
			int min=0;
			int sec=0;
			return new Time(hour,min,sec);
		}
	}
	/**
	 * Funkcja zamieniajaca tekst na date
	 * @param string Tekst ze zapisem daty i/lub czasu
	 * @return Data; dla nieobslugiwanej dlugosci tekstu data domyslna
	 */
	public static Date StringToDate(String string)
	{
		Date d;
		int year=70;
		int month=0;
		int day=1;
		int hour=0;
		int min=0;
		int sec=0;
		
		int size=string.length();
		
		// The input format is picked only by length: 10 "yyyy-MM-dd", 19 "yyyy-MM-dd HH:mm:ss", 8
		// time only, 11 "MM-dd HH:mm". Any other length gives the default 1970-01-01 00:00:00.
		switch(size)
		{
			case 10:
				// The deprecated Date constructor takes the year minus 1900 and a zero-based
				// month, hence these offsets.
				year=Integer.parseInt(string.substring(0,4))-1900;
				month=Integer.parseInt(string.substring(5,7))-1;
				day=Integer.parseInt(string.substring(8,10));
				d=new Date(year,month,day,hour,min,sec);
				break;
			case 19:
				year=Integer.parseInt(string.substring(0,4))-1900;
				month=Integer.parseInt(string.substring(5,7))-1;
				day=Integer.parseInt(string.substring(8,10));
				hour=Integer.parseInt(string.substring(11,13));
				min=Integer.parseInt(string.substring(14,16));
				sec=Integer.parseInt(string.substring(17,19));
				d=new Date(year,month,day,hour,min,sec);
				break;
			case 8:
				// Only hours and minutes are read from an 8-character time. Any seconds at 6..8
				// are ignored, and the date stays 1970-01-01.
				hour=Integer.parseInt(string.substring(0,2));
				min=Integer.parseInt(string.substring(3,5));
				sec=0;
				d=new Date(year,month,day,hour,min,sec);
				break;
			case 11: //mm-dd hh:nn
				// Year stays at its initial value of 70, which is already shifted by 1900. The
				// constructor therefore receives year 70, meaning 1970.
				month=Integer.parseInt(string.substring(0,2))-1;
				day=Integer.parseInt(string.substring(3,5));
				hour=Integer.parseInt(string.substring(6,8));
				min=Integer.parseInt(string.substring(9,11));
				sec=0;
				d=new Date(year,month,day,hour,min,sec);
				break;
			default: 
					d=new Date(year,month,day,hour,min,sec);
					break;
		}
		
		
		return d; 
	}
	
	public static int parseInt(String t)
	{
		String text=t.trim();
		return Integer.parseInt(text);
	}
	
	/**
	 * Funkcja zwracajaca obecny czas i date
	 * @return Data i czas
	 */
	public static Date DataNow()
	{
	java.util.Calendar cal=new STAM.Calendar();
	return cal.getTime();
	}
	
	public static String DiffDataToString(Date d1, Date d2)
	{
	long diff=DiffData(d1,d2);
	return DiffToString(diff);
	}
	
	/**
	 * Funkcja wyliczajaca roznice czasu/daty miedzy d1 i d2
	 * d1 musi byc mniejsze od d2 aby wynik byl dodatni
	 * @param d1
	 * @param d2
	 * @return Long roznica czasu
	 */
	public static long DiffData(Date d1, Date d2)
	{
	long t1=d1.getTime();
	long t2=d2.getTime();
	
	if(t1==t2)
	{
		long l=0;
	}
	
	if(t1>t2)
	{
		long l=-1;
	}
	
	//Komponent Date.getTime() zwraca ilosc milisekund od 1970.01.01 00:00:00
	long diff=t2-t1;	//w milisekundach
	return diff;
	}

	/**
	 * Funkcja zamieniajaca milisekundy na tekstowa reprezentacje
	 * t.j: 1d 2 h 3 m 4 s
	 * @param diffTime Roznica
	 * @return Tekst
	 */
	public static String DiffToString(long diffTime)
	{
		int dzien=0;
		int godz=0;
		int min=0;
		int sek=0;
		long diff=diffTime;
		StringBuffer text=new StringBuffer();
		
		long doba=24L*60*60*1000;	//Ile milisekund potrzeba na doba?
		
		// Each unit is split off in turn, then the divisor shrinks. For 93784000 ms this gives 1
		// day, 2 h, 3 m, 4 s.
		dzien=(int)(diff/doba);
		diff-=dzien*doba;	//diff=diff % doba;
		doba/=24;
		godz=(int)(diff/doba);
		diff-=godz*doba;	//diff=diff % doba;
		doba/=60;
		min=(int)(diff/doba);
		diff-=min*doba;		//diff=diff % doba;
		doba/=60;
		sek=(int)(diff/doba);		
			
		// Zero units are omitted, so 0 or a negative difference yields an empty string. Leftover
		// milliseconds below a second are dropped.
		if(dzien>0)
		{
			text.append(dzien);
			text.append("d ");
		}
		if(godz>0)
		{
			text.append(godz);
			text.append(" h ");
		}
		if(min>0)
		{
			text.append(min);
			text.append(" m ");
		}
		if(sek>0)
		{
			text.append(sek);
			text.append(" s ");
		}
		return text.toString();
	}

	/**
	 * Funkcja zwracajaca indeks elementu komba rownego podanemu tekstowi
	 * @param combo Combo
	 * @param o String to porownania
	 * @return indeks lub -1
	 */
	public static int GetValueFromCombo(JComboBox combo, String o)
	{
		String s;
		
		int size = combo.getModel().getSize();
		
		for(int i = 0; i < size; i++)
		{
			// Compares by toString of each model item. A null item would throw here.
			s = combo.getModel().getElementAt(i).toString();
			
			if(s.equals(o))
			{
				return i;
			}
		}
		
		return -1;
	}

	
	/**
	 * Funkcja zamieniajaca bajt na tablice char heksadecymalna
	 * W wyniku 2 elementowa char tablica
	 * @param val int
	 * @return Char[]  
	 */
	public static char[] HexStr(int val)
	{
		char[] s=new char[2];
		// val must be 0..255. Larger or negative values index past the 16-entry table and throw.
		s[0]=HexString[val>>4];
		s[1]=HexString[val&0xf];
	    return s;
	}
	
	/**
	 * Funkcja konwertujaca tablice bajtow na srtinga
	 * @param fInput	byte[]
	 * @return			String 
	 */
	public static String BytesToString(byte[] fInput)
	{
		StringBuffer fOutput= new StringBuffer();
		
		for(int i=0; i < fInput.length; i++) 
		{               
			// Each signed byte is shifted by +128 into 0..255, so -128 becomes "00" and 0 becomes
			// "80".
			fOutput.append(HexStr(fInput[i] + 128));      
		}
		return fOutput.toString(); 
	}  
	
	/**
	 * Funkcja konwertujaca String na tablice bajtow
	 * @param fInput String
	 * @return		Byte[]
	 * <b>Do uwagi: funkcja jest odwrotnoscia funkcji: BytesToString</b>
	 */
	public static byte[] StringToBytes(String fInput)
	{
		StringBuffer text=new StringBuffer(fInput);
		int size=text.length();						//ilosc znakow calego tekstu
		//compute length of array...
		byte[] bajtyCalosci=new byte[size/2];
		
		byte  hexLiterki=0;
		char[] x=new char[2];
		for(int i=0;i<size;i+=2)
		{
			int y=StringToInt(text.substring(i,i+2));
			// Reverses the +128 shift of BytesToString. Input must have an even length, since an
			// odd length fails on the last substring. A non-hex pair gives -1 and so byte 127.
			hexLiterki=(byte)(y-128);
			bajtyCalosci[i/2]=hexLiterki;//add to bajtyCalosci
		}
		
		return bajtyCalosci;
	}
	
	public static int unsignedByte(byte[] b)
	{
	int x=0;
	int off=8;

	for(int i=0; i<b.length; i++)
	{
		int m=off*i;
		// Little-endian: byte i moves into bits 8*i. A negative byte is first lifted by 256 into
		// 0..255 before the shift.
		int d=b[i];
		if(d<0)d=256+d;
		d<<=m;
		x+=d;
	}
	
	return x;
	}
	
	/**
	 * Funkcja tworzaca tabele html na podstawie otrzymanych danych
	 * @param text Lista tekstow do wstawienia do tebeli (kolumn)
	 * @param size Int[] do okreslenia szerokosci kolumn
	 * @return HTML, String
	 */
	public static String TableHTML(String[] text, int[] size)
	{
	int col=text.length;
	int col2=size.length;
	
	if(col!=col2)
	{
		// A length mismatch returns this message as the result rather than throwing.
		return "tabela.length!=size.length";
	}
	
	//tworzace tabelki html...
	String tabela="<html><table><tr>\n";
	
	for(int i=0;i<col;i++)
	{
		// A non-positive width omits the width attribute. Texts are inserted without HTML
		// escaping.
		if(size[i]>0)
		tabela+=String.format("<td width='%d'>%s</td>\n",size[i],text[i]);
		else
		tabela+=String.format("<td>%s</td>\n",text[i]);
		
	}
	
	tabela+="</tr></table></html>";
	
	return tabela;
	}

	/**
	 * Usuwa nie wspierane znaki z nazwy pliku
	 * \/:*?<>|
	 * 
	 * "  (zamieniam na ')
	 * @param text
	 * @return
	 */
	public static String normalizeFileName(String text)
	{
	StringBuffer ret=new StringBuffer();
		
	for(int i=0; i<text.length(); i++)
	{
		char c=text.charAt(i);
		char cc=normalizeFileName(c);
		// Zero from the char helper means the character is dropped. A double quote becomes a
		// single quote.
		if(cc!=0)ret.append(cc);
	}
	
	return ret.toString();
	}
	
	//przekaż info co zrobić z danym charem w nazwie pliku
	//Specys.: 0 = nie dodawać do txt
	private static char normalizeFileName(char c)
	{
	char r=c;
	
	switch(c)
	{
		case '/': r=0; break;
		case '\\':r=0; break;
		case '|': r=0; break;
		case ':': r=0; break;
		case '*': r=0; break;
		case '?': r=0; break;
		case '<': r=0; break;
		case '>': r=0; break;
		case '"': r='\''; break;
	}
	
	return r;
	}
}
