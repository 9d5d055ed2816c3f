/*
 * Sends a batch of AbstractCall objects to the server as one transaction. addCall queues calls in
 * order. perform then prepares each call, turns it into its call hash and hands the list and the
 * ticket to XmlRpcTransactionClient.performTransaction.
 */
package net.elvivia.admin.client;

import java.util.Enumeration;
import java.util.Vector;

import net.elvivia.admin.runtime.AbstractCall;

public class XmlRpcClientTransaction
{
    private Vector callsArray;
    private XmlRpcTransactionClient client;
    private String ticket;

    public XmlRpcClientTransaction(XmlRpcTransactionClient rpcClient, String ticket)
    {
        client = rpcClient;
        callsArray = new Vector();
        this.ticket = ticket;
    }

    public Vector perform() throws XmlRpcClientException{
        Enumeration callsEnum = callsArray.elements();
        Vector callsHashArray = new Vector();
        AbstractCall call = null;

        while(callsEnum.hasMoreElements()){
            call = (AbstractCall)callsEnum.nextElement();
            //Parameterüberprüfung
            call.prepare();
            // Hashes keep the queue order, so the server gets the calls in the order addCall
            // received them.
            callsHashArray.addElement(call.getCallHash());
        }

        return client.performTransaction(callsHashArray, ticket);
    }

    public void addCall(AbstractCall call){
        callsArray.addElement(call);
    }
}
