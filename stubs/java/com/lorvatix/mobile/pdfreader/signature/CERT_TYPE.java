// Stand-in for the PDF-signing SDK's CERT_TYPE: the key type of a certificate. The order is the
// SDK's type code (CFCACertificateImpl maps codes by ordinal).
package com.lorvatix.mobile.pdfreader.signature;

public enum CERT_TYPE {
    RSA1024,
    RSA2048,
    SM2
}
