package pellatec.utils.string;

public class revUtils {
	
	// Returns the text following the first character of the last occurrence of busca, or null if absent
	public static String IndexOfIn(String fonte,String busca)
	{
		int len = fonte.length();
		// Scanning down from the end, the first i with a match at or after it is the last
		// occurrence's start.
		for(int i = len; i!=-1; i--)
			if(fonte.indexOf(busca, i)!=-1)
			{
				return fonte.substring(i+1);
			}
		return null;
	}
	
	// Returns the position just after the start of the last occurrence of busca, or -1 if absent
	public static int IndexOfInt(String fonte, String busca)
	{
		int len = fonte.length();
		// For "a.b.c" and ".", i stops at 3, so 4 is returned.
		for(int i = len; i!=-1; i--)
			if(fonte.indexOf(busca, i)!=-1)
			{
				return i+1;
			}
		return -1;
	}
	
	
}
