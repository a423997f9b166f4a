/*
 * Checks the JTwain singleton. sources writes the given names one per line to the file named by
 * TWAIN_SOURCES, and EtwainConnectTest reuses it.
 */
package polaris.acquire.twain;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

public class JTwainTest
{
	private final JTwain twain = JTwain.getInstance();

	/** Rewrites the scanner stand-in's sources file, whose path the build sets in TWAIN_SOURCES. */
	static void sources(String... names) throws Exception
	{
		Files.write(Paths.get(System.getenv("TWAIN_SOURCES")), Arrays.asList(names));
	}

	@Test
	public void listsTheAttachedSources() throws Exception
	{
		sources("Scanner A", "Scanner B");
		assertTrue(twain.isTwainAvailable());
		assertArrayEquals(new String[] {"Scanner A", "Scanner B"}, twain.getAvailableSources());
		sources();
		assertFalse(twain.isTwainAvailable());
		assertEquals(0, twain.getAvailableSources().length);
	}

	@Test
	public void acquiresFromTheDefaultOrTheNamedSource() throws Exception
	{
		sources("Scanner A", "Scanner B");
		// With no name given, acquire uses the first listed source.
		assertTrue(new String(Files.readAllBytes(new File(twain.acquire()).toPath())).contains("source=Scanner A "));
		assertTrue(new String(Files.readAllBytes(new File(twain.acquire("Scanner B")).toPath())).contains("source=Scanner B "));
		// An unlisted source yields null, not an exception.
		assertNull(twain.acquire("Scanner C"));
	}
}
