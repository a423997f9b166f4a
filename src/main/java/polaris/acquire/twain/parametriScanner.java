/*
 * Plain holder of scan-job settings as public strings, each set to an empty string so none is null
 * after construction; EtwainConnect.SetResolution reads risoluzione as its resolution argument.
 */
package polaris.acquire.twain;

public class parametriScanner {
	
	public String anag_iden;
	public String descr;
	public String esami_iden;
	public String documenti_iden;
	public String risoluzione;
	public String conn_string;
	public String data;
	public String driver;
	public String user;
	public String psw;
	public String File_Log;
	
	public parametriScanner( )
	{
		anag_iden=new String("");
		descr=new String("");
		esami_iden=new String("");
		documenti_iden=new String("");
		risoluzione=new String("");
		conn_string=new String("");
		data=new String("");
		driver=new String("");
		user=new String("");
		psw=new String("");
		File_Log=new String("");
	}
}
