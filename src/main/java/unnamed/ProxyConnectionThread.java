/*
 * Serves one accepted server connection by handing requests to the HttpService while the
 * connection is open and the thread is not interrupted. A closed connection, an I/O error or a
 * protocol error ends the loop without reporting. On exit it closes the server connection and
 * disconnects the outbound HttpURLConnection that ProxyRequestHandler stored under pcs_connection.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.apache.http.ConnectionClosedException;
import org.apache.http.HttpException;
import org.apache.http.HttpServerConnection;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpService;

final class ProxyConnectionThread extends Thread
{

    private final HttpService service;
    private final HttpServerConnection connection;

    public ProxyConnectionThread(HttpService httpservice, HttpServerConnection httpserverconnection)
    {
        super("RequestHandlerThread");
        service = httpservice;
        connection = httpserverconnection;
    }

    @Override
    public final void run()
    {
        // One context is shared by every request on this connection; it is how the handler passes
        // its outbound connection back for cleanup.
        HttpContext httpcontext = new BasicHttpContext();
        try {

        
	        do
	        {
	            if(Thread.interrupted() || !connection.isOpen())
	                break;
	            service.handleRequest(connection, httpcontext);
	            
	        } while(true);
	    } catch(ConnectionClosedException e){
	    	return;
	    }
	     catch(IOException e){
	    	 return;
	     }
	     catch(HttpException e){
	    	 return;
	     }

        finally
        {
        	 IoUtils.closeQuietly(connection);
        	 HttpURLConnection httpurlconnection = (HttpURLConnection)httpcontext.getAttribute("pcs_connection");
	         if(httpurlconnection != null) 
	         {
	        	 httpurlconnection.disconnect();
	        	 
	         }
	            
        }
    }

}
