package polaris.acquire.twain;

/**
 * Singleton: the one instance is built during class initialization, so the native library is
 * loaded once, on first use of the class.
 */
public final class JTwain
{
    //////////////////////////////////////////////////////////////////////
    // Singleton pattern
    //////////////////////////////////////////////////////////////////////
    private static final JTwain m_Instance = new JTwain();

    protected final String m_DLL_NAME = "TwainConnect";

    private JTwain()
    {
        try
        {
            // Resolved on java.library.path with the platform's library naming. On failure the
            // UnsatisfiedLinkError escapes class initialization, yet the finally block still
            // prints the loading message.
            System.loadLibrary(m_DLL_NAME);
        }
        finally
        {
            System.out.println("Loading: TwainConnect.dll");
        }
    }

    public static JTwain getInstance()
    {
        return m_Instance;
    }
    //////////////////////////////////////////////////////////////////////
    // Native methods
    //////////////////////////////////////////////////////////////////////

    /**
     * Returns true if there are any twain sources available
     */
    public native boolean isTwainAvailable();

    /**
     * Returns the available twain sources
     */
    public native String[] getAvailableSources();

    /**
     * Acquire and use the default twain source
     * @return - file of the acquired image
     */
    public native String acquire();

    /**
     * Acquire from the desired selected source
     * @param sourceName - the twain source to select, as a string
     * obtained by calling getAvailableSources
     * @return - file of the acquired image
     */
    public native String acquire(String sourceName);

}
