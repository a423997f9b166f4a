package polaris.acquire;

/**
 * Raised when the scanner can't be reached or controlled.
 */
public class ScannerException extends Exception
{
	public ScannerException(String message)
	{
		super(message);
	}

	public ScannerException(Exception cause)
	{
		super(cause);
	}
}
