import polaris.acquire.ScannerException;
import polaris.acquire.twain.EtwainConnect;
import polaris.acquire.twain.JTwain;
import polaris.acquire.twain.parametriScanner;

/**
 * Example: acquires one page through EtwainConnect at the resolution given as argument, then one
 * from each source, and one from the default source, through JTwain.
 */
public class ScanExample
{
	public static void main(String[] args)
	{
		EtwainConnect etwain=new EtwainConnect();
		parametriScanner param=new parametriScanner();
		param.risoluzione=args[0];
		try
		{
			etwain.SetVendor();
			etwain.isTwainAvailble();
			System.out.println("Sorgenti: "+etwain.getAvailableSources());
			etwain.LoadSourceManager();
			etwain.OpenSourceManager();
			etwain.OpenDefaultSource();
			etwain.showUi(false);
			etwain.SetResolution(param);
			etwain.SetPixelType();
			etwain.SetSaveFormat();
			etwain.EnableSource();
			System.out.println("File acquisito: "+etwain.AcquireToFilename());
			etwain.endTwain();
		}
		catch (ScannerException ex)
		{
			System.out.println("Errore: "+ex.getMessage());
			System.exit(1);
		}
		JTwain jtwain=JTwain.getInstance();
		for (String source : jtwain.getAvailableSources())
			System.out.println(source+": "+jtwain.acquire(source));
		System.out.println("Sorgente predefinita: "+jtwain.acquire());
	}
}
