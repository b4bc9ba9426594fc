/*
 * Copies one stream into another in 1024-byte chunks until the end of the stream; neither stream
 * is closed.
 */
package com.solsavo.imageloader;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

	public static void CopyStream(InputStream is,  OutputStream os)
	{try{
	final int buffer_size=1024;
	
	byte[] bytes=new byte[buffer_size];
	while(true)
	{
		// read may return fewer bytes than requested, so only count bytes are written.
		int count=is.read(bytes, 0, buffer_size);
		if(count==-1)
			break;
		os.write(bytes, 0, count);
	}
	}
	catch(Exception ex){}
	}

}
