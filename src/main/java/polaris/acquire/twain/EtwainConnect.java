/*
 * Wraps functions exported by a native TWAIN DLL and calls them through JNative. Each method
 * builds a JNative for one exported function, sets its return type and arguments, invokes it and
 * prints the result, turning most failures into ScannerException. The only shared state is
 * DLL_NAME, which the constructor sets and every call reads to find the library. The class does
 * not enforce any order of calls: each method stands alone, so callers must sequence loading,
 * opening, configuring, acquiring and unloading themselves.
 */
package polaris.acquire.twain;

import java.io.File;

import org.xvolks.jnative.JNative;
import org.xvolks.jnative.Type;
import org.xvolks.jnative.exceptions.NativeException;

import polaris.acquire.ScannerException;

public class EtwainConnect
{
	/**
	 * Public and read by every method when it builds its JNative, so reassigning it redirects all
	 * later native calls to another library.
	 */
	public String DLL_NAME;

	public EtwainConnect()
	{
		System.out.println("EtwainConnect :  DLL name=Eztwain3.dll");
		DLL_NAME="Eztwain3.dll";
	}
	/**
	 * Passes a fixed vendor string and the LONG 0 to TWAIN_SetVendorKey and reads no return value;
	 * callers see either true or a ScannerException wrapping the cause.
	 */
	public boolean SetVendor() throws ScannerException
	{
		boolean ret=true;
		Integer risp=0;
		JNative obj=null;
		System.out.println("isTwainAvailble :  Inizializza ");
		try
		{
		  obj = new JNative(DLL_NAME, "TWAIN_SetVendorKey");
		  obj.setParameter(0, Type.STRING, "Example Vendor");
		  // JNative takes every argument as text and converts it according to the given Type.
		  obj.setParameter(1,Type.LONG, "0");
		  obj.invoke();
		  System.out.println("SetVendor :  end Risp=");
		}
	   catch (Exception ex) 
		{ 
		  ret=false;
		  System.out.println("SetVendor Error : " + ex.getMessage());
		  throw new ScannerException(ex);
		}
		return ret;
	}
	/**
	 * Succeeds only with true: a native result of zero or less throws ScannerException instead of
	 * returning false.
	 */
	public boolean isTwainAvailble() throws ScannerException
	{
		Integer risp=0;
		JNative obj=null;
		System.out.println("isTwainAvailble :  Inizializza ");
		try
		{
		  obj = new JNative(DLL_NAME, "TWAIN_IsAvailable");
		  JNative.getNativeSideVersion(); 
		  obj.setRetVal(Type.INT);
		  obj.invoke();
		  risp = obj.getRetValAsInt();
		  System.out.println("isTwainAvailble :  end Risp="+risp);
		}
	   catch (Exception ex) 
		{ 
		  System.out.println("isTwainAvailble Error : " + ex.getMessage());
		  throw new ScannerException(ex);
		}
	
	  
	  // For example, a result of 1 returns true, while 0 falls to the else branch and throws.
	  if(risp.intValue()>0)
		  return true;
	  else
	  {
		  System.out.println("isTwainAvailble : Scanner non disponibile al momento");
		  throw new ScannerException("Scanner non disponibile al momento");
	  }
	}

	/**
	 * Joins the names of all sources into one semicolon-separated string, or returns "" when the
	 * source list call reports zero or fewer sources.
	 */
	public String getAvailableSources() throws ScannerException
	{
		int ava=0;
		String sources="";
		JNative obj=null;
		JNative obj2=null;
		System.out.println("getAvailableSources : Inizializza");
		try
		{
		  obj = new JNative(DLL_NAME, "TWAIN_GetSourceList");
		  obj.setRetVal(Type.LONG);
		  obj.invoke();
		  ava=obj.getRetValAsInt();
		  if (ava>0)
		  {
			obj2 = new JNative(DLL_NAME, "TWAIN_NextSourceName");
		  	obj2.setRetVal(Type.STRING);
		  	obj2.invoke();
		  	// Each invoke of TWAIN_NextSourceName yields the next name, and an empty string ends
		  	// the list.
		  	while (!obj2.getRetVal().equals(""))
		  	{
		  		// The separator is added only once sources is non-empty; for names "A" then "B",
		  		// the result goes "" to "A" to "A;B".
		  		sources=sources+(sources.equals("")?"":";")+obj2.getRetVal();
		  		obj2.invoke();
		  	}
		  }
		}
	   catch (Exception ex) 
			{ 
		   		ex.printStackTrace();
	            throw new ScannerException(ex);
			}
		
		return sources;
		}

	
	/**
	 * The native function takes a hide flag, so show=true is sent as 0 and show=false as 1.
	 */
	public void showUi(boolean show) throws ScannerException
	{
		Integer risp=0;
		JNative obj=null;
		System.out.println("showUi : Inizializza");
		try
		{
		  obj = new JNative(DLL_NAME, "TWAIN_SetHideUI");
		  obj.setRetVal(Type.INT);
		  obj.setParameter(0, Type.INT, show?"0":"1");
		  obj.invoke();
		  risp=obj.getRetValAsInt();
		  System.out.println("showUi : Risp="+risp);
		}
	   catch (NativeException ex) 
		{ 
	   		ex.printStackTrace();
		} 
	   catch (Exception ex) 
			{ 
		   		ex.printStackTrace();
	            throw new ScannerException(ex);
			}
		}

	/**
	 * A null Param raises NullPointerException inside the try, so it also reaches the caller as
	 * ScannerException.
	 */
	public void SetResolution(parametriScanner Param) throws ScannerException
	{
		Integer risp=0;
		JNative obj=null;
		System.out.println("SetResolution : Inizializza");
		try
		{
		  obj = new JNative(DLL_NAME, "TWAIN_SetResolutionInt");
		  obj.setRetVal(Type.INT);
		  obj.setParameter(0, Type.INT, Param.risoluzione);
		  obj.invoke();
		  risp=obj.getRetValAsInt();
		  System.out.println("SetResolution : Risp="+risp);
		}
	   catch (Exception ex) 
		{ 
	   		ex.printStackTrace();
            throw new ScannerException(ex);
		}		
		}
    /**
     * Sends the fixed argument 1 and prints nothing, even on success.
     */
    public void SetPixelType() throws ScannerException
	{
		Integer risp=0;
		JNative obj=null;
		
		try
		{
		  obj = new JNative(DLL_NAME, "TWAIN_SetPixelType");
		  obj.setRetVal(Type.INT);
		  obj.setParameter(0, Type.INT, "1");
		  obj.invoke();
		  risp=obj.getRetValAsInt();
		}
	   catch (Exception ex) 
		{ 
            throw new ScannerException(ex);
		} 
		}

		
	 /**
	  * The native result is only printed; a failing return code does not throw, only a Java-side
	  * exception does.
	  */
	 public void LoadSourceManager() throws ScannerException
	  	{
			Integer risp=0;
			JNative obj=null;
			System.out.println("Inizializza LoadSourceManager");
			try
			{
			  obj = new JNative(DLL_NAME, "TWAIN_LoadSourceManager");
			  obj.setRetVal(Type.INT);
			  obj.invoke();
			  risp=obj.getRetValAsInt();
			  System.out.println("LoadSourceManager: Risp="+risp);
			}
		   catch (Exception ex) 
			{ 
		   		ex.printStackTrace();
	            throw new ScannerException(ex);
			}		
	  	}
	 /**
	  * Sends 0 as the single argument; as with the other setup calls, the result is printed and
	  * not checked.
	  */
	 public void OpenSourceManager() throws ScannerException
	  	{
			Integer risp=0;
			JNative obj=null;
			System.out.println("Inizializza OpenSourceManager");
			try
			{
			  obj = new JNative(DLL_NAME, "TWAIN_OpenSourceManager");
			  obj.setRetVal(Type.INT);
			  obj.setParameter(0, Type.INT, "0");
			  obj.invoke();
			  risp=obj.getRetValAsInt();
			  System.out.println("OpenSourceManager: Risp="+risp);
			}
		   catch (Exception ex) 
			{ 
		   		ex.printStackTrace();
	            throw new ScannerException(ex);
			}		
	  	}
     /**
      * Takes no arguments and reports failure only through exceptions, not through the printed
      * result.
      */
     public void OpenDefaultSource() throws ScannerException
 	{
 		Integer risp=0;
 		JNative obj=null;
 		System.out.println("Inizializza OpenSourceManager");
 		try
 		{
 		  obj = new JNative(DLL_NAME, "TWAIN_OpenDefaultSource");
 		  obj.setRetVal(Type.INT);
 		  obj.invoke();
 		  risp=obj.getRetValAsInt();
 		  System.out.println("OpenDefaultSource: Risp="+risp);
 		}
 	   catch (Exception ex) 
 		{ 
 		   ex.printStackTrace();
           throw new ScannerException(ex);
 		}		
 	}


	 /**
	  * Sends 0 as the single argument.
	  */
	 public void EnableSource() throws ScannerException
	{
		Integer risp=0;
		JNative obj=null;
		System.out.println("Inizializza EnableSource");
		try
		{
		  obj = new JNative(DLL_NAME, "TWAIN_EnableSource");
		  obj.setRetVal(Type.INT);
		  obj.setParameter(0, Type.INT, "0");
		  obj.invoke();
		  risp=obj.getRetValAsInt();
		  System.out.println("EnableSource: Risp="+risp);
		} catch (Exception ex) 
		{ 
	   		ex.printStackTrace();
            throw new ScannerException(ex);
		}		
	}
	
	 /**
	  * Sends the fixed format value 99.
	  */
	 public void SetSaveFormat() throws ScannerException
		{
			Integer risp=0;
			JNative obj=null;
			System.out.println("Inizializza SetSaveFormat");
			try
			{
			  obj = new JNative(DLL_NAME, "TWAIN_SetSaveFormat");
			  obj.setRetVal(Type.INT);
			  obj.setParameter(0, Type.INT, "99");
			  obj.invoke();
			  risp=obj.getRetValAsInt();
			  System.out.println("SetSaveFormat: Risp="+risp);
			} catch (Exception ex) 
			{ 
		   		ex.printStackTrace();
	            throw new ScannerException(ex);
			}		
		}
	
	 /**
	  * Acquires into a fixed file in the temporary directory and returns its path, which the
	  * caller reads to get the scan.
	  */
	 public String AcquireToFilename() throws ScannerException
		{
			Integer risp=0;
			JNative obj=null;
			String temp_file="";
			System.out.println("Inizializza AcquireToFilename");
			try
			{
				temp_file=System.getProperty("java.io.tmpdir");
				// The name is joined to java.io.tmpdir as a path; for example, "C:\Temp\" gives
				// "C:\Temp\scanner_temp.pdf" and "/tmp" gives "/tmp/scanner_temp.pdf". Every
				// acquisition writes to this same name.
				temp_file=new File(temp_file, "scanner_temp.pdf").getPath();
				System.out.println("AcquireMultipageFile: File="+temp_file);
			  obj = new JNative(DLL_NAME, "TWAIN_AcquireToFilename");
			  // The result is declared LONG but read back with getRetValAsInt.
			  obj.setRetVal(Type.LONG);
			  obj.setParameter(0, Type.INT, "0");
			  obj.setParameter(1, Type.STRING, temp_file);
			  obj.invoke();
			  risp=obj.getRetValAsInt();
			  System.out.println("AcquireToFilename: Risp="+risp);
			} catch (Exception ex) 
					{ 
				   		ex.printStackTrace();
			            throw new ScannerException(ex);
						
					}
			finally
			{
				// Runs after either branch: if the try threw, risp is still 0, so only the catch's
				// exception propagates; if the call returned, for example, -1, this throws, while
				// 0 or more lets the path be returned.
				if(risp.intValue() < 0)
				 {
					 	System.out.println("impossibile controllare lo scanner");
					 	throw new ScannerException("impossibile controllare lo scanner");
				 }
				obj=null;	 
			}
			return temp_file;
		}
		
	 /**
	  * Catches and prints every exception, so it declares no throws clause and never fails toward
	  * its caller.
	  */
	 public void endTwain()
		{
			Integer risp=0;
			JNative obj=null;
			System.out.println("Inizializza endTwain");
			try
			{
			  obj = new JNative(DLL_NAME, "TWAIN_UnloadSourceManager");
			  obj.setRetVal(Type.INT);
			  obj.invoke();
			  risp=obj.getRetValAsInt();
			  System.out.println("endTwain: Risp="+risp);
			}
		   catch (Exception ex) 
			{ 
		   		ex.printStackTrace();
			}
		}
}
