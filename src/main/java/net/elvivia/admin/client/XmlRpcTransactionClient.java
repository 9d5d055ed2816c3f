/*
 * Sends a list of call hashes to an XML-RPC server as a single transaction call and turns every
 * failure into an XmlRpcClientException. The remote method gets three parameters in this order:
 * the ticket, an empty options table and the call list. The reply is a Vector, and any Hashtable
 * among its entries is read as an error report.
 */
package net.elvivia.admin.client;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

public class XmlRpcTransactionClient
{
    private XmlRpcClient rpcClient;

    public XmlRpcTransactionClient() throws MalformedURLException
    {
        // The no-argument constructor targets a fixed local server address.
        rpcClient = new XmlRpcClient("http://localhost:8181/fibu/RPC2");
    }

    public XmlRpcTransactionClient(String url) throws MalformedURLException
    {
        rpcClient = new XmlRpcClient(url);
    }

    public Vector performTransaction(Vector transaction, String ticket) throws XmlRpcClientException
    {
        Vector rpcParams = new Vector();
        rpcParams.addElement(ticket); // Ticket
        rpcParams.addElement(new Hashtable()); // Optionsarray
        rpcParams.addElement(transaction);

        Object resultObject = null;

        try {
            resultObject = rpcClient.execute("hsadmin.transaction", rpcParams);
        }catch(XmlRpcException e) {
            // XML-RPC faults keep the server's fault code, while I/O errors pass 0 in that place.
            throw new XmlRpcClientException(0, e.code, e.getMessage());
        }catch(IOException e) {
            throw new XmlRpcClientException(0, 0, e.getMessage());
        }

        // An XmlRpcException that comes back as the returned value is handled the same way as a
        // thrown one.
        if(resultObject instanceof XmlRpcException){
            XmlRpcException e = (XmlRpcException) resultObject;
            throw new XmlRpcClientException(0, e.code, e.getMessage());
        }

        Vector resultVector = (Vector)resultObject;

        Enumeration functionResultsEnum = resultVector.elements();
        Object functionResult = null;
        Hashtable errorHash = null;

        while(functionResultsEnum.hasMoreElements()){
            functionResult = functionResultsEnum.nextElement();
            // The first Hashtable found aborts with its errorcode and errorstring, and results
            // before it are dropped, so the caller gets either the whole Vector or an exception.
            if(functionResult instanceof Hashtable){
                errorHash = (Hashtable)functionResult;
                throw new XmlRpcClientException(0, ((Integer)(errorHash.get("errorcode"))).intValue(), (String)(errorHash.get("errorstring")));
            }
        }

        return resultVector;
    }
}
