/*
 * Checks EtwainConnect against the scanner sources listed in the file that JTwainTest.sources
 * rewrites before each check. Most tests set the sources they need first and then assert on return
 * values, on thrown ScannerException, on lines printed to System.out, or on the file an
 * acquisition writes.
 */
package polaris.acquire.twain;

import static org.junit.Assert.*;
import static polaris.acquire.twain.JTwainTest.sources;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

import polaris.acquire.ScannerException;

public class EtwainConnectTest
{
	/**
	 * JUnit builds a new test object for each test method, so each test starts from its own
	 * EtwainConnect.
	 */
	private final EtwainConnect twain = new EtwainConnect();

	@Test
	public void setsTheVendor() throws Exception
	{
		assertTrue(twain.SetVendor());
	}

	@Test
	public void tellsWhetherTheScannerIsAvailable() throws Exception
	{
		sources("Scanner A");
		assertTrue(twain.isTwainAvailble());
		sources();
		// With no sources listed, isTwainAvailble throws rather than returning false.
		assertThrows(ScannerException.class, () -> twain.isTwainAvailble());
	}

	@Test
	public void listsTheSourcesJoined() throws Exception
	{
		sources("Scanner A", "Scanner B");
		assertEquals("Scanner A;Scanner B", twain.getAvailableSources());
		sources();
		// An empty source list gives an empty string, not null.
		assertEquals("", twain.getAvailableSources());
	}

	@Test
	public void runsTheSessionStepsUntilEndTwain() throws Exception
	{
		sources("Scanner A");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures what the session steps print, and the finally block puts System.out back even
		// if a step throws.
		System.setOut(new PrintStream(printed, true));
		try
		{
			twain.LoadSourceManager();
			twain.OpenSourceManager();
			twain.OpenDefaultSource();
			twain.EnableSource();
			twain.endTwain();
			twain.EnableSource();
		}
		finally
		{
			System.setOut(out);
		}
		String log = printed.toString();
		for (String line : new String[] {"LoadSourceManager: Risp=1", "OpenSourceManager: Risp=1", "OpenDefaultSource: Risp=1",
			"EnableSource: Risp=1", "endTwain: Risp=1", "EnableSource: Risp=0"})
		{
			assertTrue(line, log.contains(line));
			// Cutting the log past each match makes the expected lines count only in this order,
			// so the EnableSource after endTwain must report Risp=0.
			log = log.substring(log.indexOf(line) + line.length());
		}
	}

	@Test
	public void acquiresWithTheSettingsInForce() throws Exception
	{
		sources("Scanner A");
		parametriScanner param = new parametriScanner();
		param.risoluzione = "300";
		twain.showUi(false);
		twain.SetResolution(param);
		twain.SetPixelType();
		twain.SetSaveFormat();
		File file = new File(System.getProperty("java.io.tmpdir"), "scanner_temp.pdf");
		assertEquals(file.getPath(), twain.AcquireToFilename());
		// The written file records the source, the 300 dpi given here and the other settings
		// chosen above.
		assertTrue(new String(Files.readAllBytes(file.toPath())).contains("source=Scanner A dpi=300 pixeltype=1 hideui=1 format=99"));
	}

	@Test
	public void failuresBecomeScannerException() throws Exception
	{
		// A parametriScanner with no risoluzione set and a null one are both rejected.
		assertThrows(ScannerException.class, () -> twain.SetResolution(new parametriScanner()));
		assertThrows(ScannerException.class, () -> twain.SetResolution(null));
		sources();
		assertThrows(ScannerException.class, () -> twain.AcquireToFilename());
		twain.DLL_NAME = "Mancante.dll";
		assertThrows(ScannerException.class, () -> twain.isTwainAvailble());
	}
}
