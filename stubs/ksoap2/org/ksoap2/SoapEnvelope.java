// Stand-in for the ksoap2 client library, which no registry serves: only what the app calls.
package org.ksoap2;

/**
 * The SOAP versions an envelope can be built for.
 */
public class SoapEnvelope {

    public static final int VER11 = 110;
}
