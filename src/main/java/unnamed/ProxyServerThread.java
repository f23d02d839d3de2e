/*
 * Runs a blocking accept loop on a loopback socket at port 56789. Each accepted socket is bound as
 * a DefaultHttpServerConnection with the shared parameters and given its own
 * ProxyConnectionThread. All connections share one HttpService whose registry routes every request
 * to a single ProxyRequestHandler. An IOException from binding, accepting or setting up a
 * connection ends the loop, and the socket is then closed and the field cleared.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpRequestHandler;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;

/**
 * Local HTTP server that hands every accepted connection to its own handler thread.
 */
public final class ProxyServerThread extends Thread
{
    
    private ServerSocket serverSocket;
    private final int port;

    public ProxyServerThread()
    {
        super("PCSMediaPlayProxy");
        port = 56789;
    }

    @Override
    public final synchronized void run()
    {
        try {
        	// getByName(null) gives the loopback address, so only local clients can connect;
        	// backlog 0 makes the platform use its default queue length.
        	ServerSocket serversocket = new ServerSocket(port, 0, InetAddress.getByName(null));
        	serverSocket = serversocket;
        	BasicHttpProcessor httpproc = new BasicHttpProcessor();
        	HttpService httpService = new HttpService(httpproc, new DefaultConnectionReuseStrategy(), new DefaultHttpResponseFactory());
        	HttpParams params = new BasicHttpParams();
        	// With SO_TIMEOUT at 5000 ms, a read on an idle connection fails after 5 seconds with
        	// an IOException, which ends that ProxyConnectionThread. Buffers are 8 KB, and
        	// TCP_NODELAY turns off Nagle's algorithm.
        	params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 5000)
        			.setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 8 * 1024)
        			.setBooleanParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, false)
        			.setBooleanParameter(CoreConnectionPNames.TCP_NODELAY, true)
        		.setParameter(CoreProtocolPNames.ORIGIN_SERVER, "HttpComponents/1.1");
        	httpService.setParams(params);
        	HttpRequestHandlerRegistry registry = new HttpRequestHandlerRegistry();
        	Object handler = new ProxyRequestHandler((byte) 0);
        	// The * pattern matches every request URI, so one handler instance serves all
        	// connections.
        	registry.register("*", (HttpRequestHandler)handler);
        	httpService.setHandlerResolver(registry);
        	Socket socket = null;
        	DefaultHttpServerConnection connection = null;

        	    do {
        	    	socket = serverSocket.accept();
        	    	connection = new DefaultHttpServerConnection();
        	    	connection.bind(socket, params);
        	    	new ProxyConnectionThread(httpService, connection).start();
        	    } while (true);
        	} 
        catch (IOException e)
        {
            
        }
        finally
        {
            IoUtils.closeQuietly(serverSocket);
            serverSocket = null;
        }
        return;
    }
}
