// Stand-in for the native side ("cfcaSign" library) of the PDF SDK's CFCAPDFDocument: a Robolectric
// shadow of its native methods. Apache PDFBox opens, measures and renders the pages, finds the
// signature widgets and signs (the seal image drawn at the positions, an incremental update holding
// the CMS signature that SignatureHandle gets from the app); BouncyCastle checks each signature
// against its byte range, the given root certificates and CRLs. Page units are PDF points, origin
// at the top left of the crop box.
package com.lorvatix.mobile.shadows;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.lorvatix.mobile.pdfreader.core.CFCAPDFDocument;
import com.lorvatix.mobile.pdfreader.core.CFCAPDFSignatureWidget;
import com.lorvatix.mobile.pdfreader.signature.Position;
import com.lorvatix.mobile.pdfreader.signature.SignatureHandle;
import com.lorvatix.mobile.pdfreader.signature.VerifySignatureResult;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.IOUtils;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceDictionary;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceStream;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.ExternalSigningSupport;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.SignatureOptions;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.pdmodel.interactive.form.PDSignatureField;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509CRLHolder;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

@Implements(CFCAPDFDocument.class)
public class ShadowCFCAPDFDocument {
    private static final Provider BC = new BouncyCastleProvider();
    private static final AtomicLong handles = new AtomicLong();
    /** Error codes of sign: no signature came back from the handle, the document could not be written. */
    private static final long ERROR_NO_SIGNATURE = -1, ERROR_WRITE = -2;

    private File file;
    private PDDocument document;
    private boolean needsPassword;
    private int page;

    @Implementation
    protected long openDocumentInternal(String path) {
        closeDocumentInternal(0);
        file = new File(path);
        needsPassword = false;
        try {
            document = Loader.loadPDF(file);
        } catch (InvalidPasswordException e) {
            needsPassword = true;
        } catch (IOException e) {
            return 0;
        }
        return handles.incrementAndGet();
    }

    @Implementation
    protected boolean needsPasswordInternal() {
        return needsPassword;
    }

    @Implementation
    protected boolean verifyPasswordInternal(String password) {
        try {
            PDDocument opened = Loader.loadPDF(file, password);
            closeDocumentInternal(0);
            document = opened;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Implementation
    protected void closeDocumentInternal(long globals) {
        if (document != null) {
            try {
                document.close();
            } catch (IOException ignored) {
            }
            document = null;
        }
    }

    @Implementation
    protected int getPageCountsInternal() {
        return document == null ? 0 : document.getNumberOfPages();
    }

    @Implementation
    protected void gotoPageInternal(int pageIndex) {
        page = pageIndex;
    }

    private PDRectangle box() {
        return document.getPage(page).getCropBox();
    }

    @Implementation
    protected float getPageWidthInternal() {
        return box().getWidth();
    }

    @Implementation
    protected float getPageHeightInternal() {
        return box().getHeight();
    }

    @Implementation
    protected float getOriginalPageWidthInternal() {
        return box().getWidth();
    }

    @Implementation
    protected float getOriginalPageHeightInternal() {
        return box().getHeight();
    }

    /**
     * Renders the current page. The SDK's caller (app.render.PageRenderer) passes the page's size
     * at the render scale, then the patch of that page which the bitmap holds.
     */
    @Implementation
    protected boolean renderPageInternal(Bitmap bitmap, int pageWidth, int pageHeight, int patchX, int patchY,
                                         int patchWidth, int patchHeight) {
        int width = Math.min(patchWidth, bitmap.getWidth()), height = Math.min(patchHeight, bitmap.getHeight());
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try {
            // The renderer clears the page with the background colour first.
            g.setBackground(Color.WHITE);
            g.translate(-patchX, -patchY);
            PDRectangle box = box();
            new PDFRenderer(document).renderPageToGraphics(page, g, pageWidth / box.getWidth(), pageHeight / box.getHeight());
        } catch (IOException e) {
            return false;
        } finally {
            g.dispose();
        }
        bitmap.setPixels(image.getRGB(0, 0, width, height, null, 0, width), 0, width, 0, 0, width, height);
        return true;
    }

    /** The signature widgets of a page with their fields, in the order the page lists them. */
    private Map<PDAnnotationWidget, PDSignatureField> widgets(int pageIndex) {
        Map<COSDictionary, PDSignatureField> fields = new HashMap<>();
        Map<PDAnnotationWidget, PDSignatureField> found = new LinkedHashMap<>();
        try {
            for (PDSignatureField field : document.getSignatureFields()) {
                for (PDAnnotationWidget widget : field.getWidgets()) {
                    fields.put(widget.getCOSObject(), field);
                }
            }
            for (PDAnnotation annotation : document.getPage(pageIndex).getAnnotations()) {
                PDSignatureField field = fields.get(annotation.getCOSObject());
                if (field != null) {
                    found.put(new PDAnnotationWidget(annotation.getCOSObject()), field);
                }
            }
        } catch (IOException ignored) {
            // An unreadable annotation list holds no widgets.
        }
        return found;
    }

    /** A widget's rectangle in page units: left, top, right, bottom. */
    private float[] frame(int pageIndex, PDAnnotationWidget widget) {
        PDRectangle box = document.getPage(pageIndex).getCropBox(), r = widget.getRectangle();
        return new float[]{r.getLowerLeftX() - box.getLowerLeftX(), box.getUpperRightY() - r.getUpperRightY(),
                r.getUpperRightX() - box.getLowerLeftX(), box.getUpperRightY() - r.getLowerLeftY()};
    }

    /** The signature widgets under the point (x, y) of the page. */
    @Implementation
    protected CFCAPDFSignatureWidget[] getSignatureWidgetsInternal(int pageIndex, float x, float y) {
        List<CFCAPDFSignatureWidget> hits = new ArrayList<>();
        for (Map.Entry<PDAnnotationWidget, PDSignatureField> e : widgets(pageIndex).entrySet()) {
            float[] f = frame(pageIndex, e.getKey());
            if (x >= f[0] && x <= f[2] && y >= f[1] && y <= f[3]) {
                hits.add(new CFCAPDFSignatureWidget(pageIndex, f[0], f[1], f[2], f[3], e.getValue().getSignature() != null));
            }
        }
        return hits.toArray(new CFCAPDFSignatureWidget[0]);
    }

    /** The reserved (unsigned) signature areas of a page, scaled to pixels. */
    @Implementation
    protected RectF[] getFixedWidgetAreaInternal(int pageIndex, float scale) {
        List<RectF> areas = new ArrayList<>();
        for (Map.Entry<PDAnnotationWidget, PDSignatureField> e : widgets(pageIndex).entrySet()) {
            if (e.getValue().getSignature() == null) {
                float[] f = frame(pageIndex, e.getKey());
                areas.add(new RectF(f[0] * scale, f[1] * scale, f[2] * scale, f[3] * scale));
            }
        }
        return areas.toArray(new RectF[0]);
    }

    /**
     * Writes outputFilePath: the open file plus an incremental update with a new signature field
     * whose widgets show the picture at the positions, signed by the CMS that the handle returns
     * for the digest of the signed byte ranges (seal: 1 SHA-1, 2 SHA-256, 3 SM3). 0 on success.
     */
    @Implementation
    protected long signInternal(String outputFilePath, String agreeText, String nationText, String commonName,
                                int freeZone, int seal, Position[] positions, byte[] picture, byte[] file,
                                SignatureHandle signatureHandle) {
        File out = new File(outputFilePath);
        boolean signed = false;
        try (PDDocument target = Loader.loadPDF(this.file); OutputStream os = new FileOutputStream(out);
             SignatureOptions options = new SignatureOptions()) {
            PDSignature signature = new PDSignature();
            signature.setFilter(PDSignature.FILTER_ADOBE_PPKLITE);
            signature.setSubFilter(PDSignature.SUBFILTER_ADBE_PKCS7_DETACHED);
            signature.setReason(agreeText);
            signature.setLocation(nationText);
            signature.setSignDate(Calendar.getInstance());

            PDAcroForm form = target.getDocumentCatalog().getAcroForm(null);
            if (form == null) {
                form = new PDAcroForm(target);
                target.getDocumentCatalog().setAcroForm(form);
            }
            PDSignatureField field = new PDSignatureField(form);
            // The field holds its widgets as kids, one a position.
            field.getCOSObject().removeItem(COSName.SUBTYPE);
            field.getCOSObject().removeItem(COSName.F);
            field.setValue(signature);
            List<PDAnnotationWidget> widgets = new ArrayList<>();
            for (Position position : positions) {
                PDPage page = target.getPage(position.page);
                PDAnnotationWidget widget = new PDAnnotationWidget();
                widget.setPage(page);
                List<PDAnnotation> annotations = page.getAnnotations();
                annotations.add(widget);
                page.setAnnotations(annotations);
                page.getCOSObject().setNeedToBeUpdated(true);
                widgets.add(widget);
            }
            field.setWidgets(widgets);
            List<PDField> fields = new ArrayList<>(form.getFields());
            fields.add(field);
            form.setFields(fields);
            options.setPreferredSignatureSize(SignatureOptions.DEFAULT_SIGNATURE_SIZE * 2);
            target.addSignature(signature, options);

            // addSignature leaves the first widget invisible; every widget gets its frame and the seal here.
            PDImageXObject image = PDImageXObject.createFromByteArray(target, picture, "seal");
            for (int i = 0; i < positions.length; i++) {
                PDRectangle box = target.getPage(positions[i].page).getCropBox();
                android.graphics.Rect f = positions[i].frame;
                PDRectangle rect = new PDRectangle(box.getLowerLeftX() + f.left, box.getUpperRightY() - f.bottom, f.width(), f.height());
                PDAppearanceStream appearance = new PDAppearanceStream(target);
                appearance.setBBox(new PDRectangle(rect.getWidth(), rect.getHeight()));
                appearance.setResources(new PDResources());
                try (PDPageContentStream content = new PDPageContentStream(target, appearance)) {
                    content.drawImage(image, 0, 0, rect.getWidth(), rect.getHeight());
                }
                PDAppearanceDictionary dictionary = new PDAppearanceDictionary();
                dictionary.setNormalAppearance(appearance);
                widgets.get(i).setRectangle(rect);
                widgets.get(i).setAppearance(dictionary);
                widgets.get(i).setPrinted(true);
            }

            ExternalSigningSupport external = target.saveIncrementalForExternalSigning(os);
            String algorithm = seal == 1 ? "SHA-1" : seal == 2 ? "SHA-256" : "SM3";
            byte[] hash = MessageDigest.getInstance(algorithm, BC).digest(IOUtils.toByteArray(external.getContent()));
            byte[] cms = signatureHandle.startSign(hash, seal);
            if (cms == null) {
                return ERROR_NO_SIGNATURE;
            }
            external.setSignature(cms);
            signed = true;
            return 0;
        } catch (Exception e) {
            return ERROR_WRITE;
        } finally {
            if (!signed) {
                out.delete();
            }
        }
    }

    @Implementation
    protected ArrayList<VerifySignatureResult> verifyAllSealInternal(List<String> rootCertificate, List<String> crl) throws Exception {
        ArrayList<VerifySignatureResult> results = new ArrayList<>();
        byte[] bytes = Files.readAllBytes(file.toPath());
        for (PDSignatureField field : document.getSignatureFields()) {
            if (field.getSignature() != null) {
                results.add(verify(field.getSignature(), bytes, rootCertificate, crl));
            }
        }
        return results;
    }

    /** The signatures whose widget lies under the point (x, y) of the page. */
    @Implementation
    protected ArrayList<VerifySignatureResult> verifySealInternal(int index, float x, float y, List<String> rootCertificate,
                                                                  List<String> crl) throws Exception {
        ArrayList<VerifySignatureResult> results = new ArrayList<>();
        byte[] bytes = Files.readAllBytes(file.toPath());
        for (Map.Entry<PDAnnotationWidget, PDSignatureField> e : widgets(index).entrySet()) {
            float[] f = frame(index, e.getKey());
            PDSignature signature = e.getValue().getSignature();
            if (signature != null && x >= f[0] && x <= f[2] && y >= f[1] && y <= f[3]) {
                results.add(verify(signature, bytes, rootCertificate, crl));
            }
        }
        return results;
    }

    private VerifySignatureResult verify(PDSignature signature, byte[] pdf, List<String> roots, List<String> crls)
            throws ReflectiveOperationException {
        VerifySignatureResult result = new VerifySignatureResult();
        set(result, "setReason", signature.getReason());
        set(result, "setLocation", signature.getLocation());
        set(result, "setAutherContact", signature.getContactInfo());
        set(result, "setSignTime", signature.getCOSObject().getString(COSName.M));
        int signValid = 0, certValid = VerifySignatureResult.ERROR_ASN1_DECODE_FAILED;
        try {
            // The reserved space after the DER signature is zero padding.
            byte[] contents = new ASN1InputStream(signature.getContents(pdf)).readObject().getEncoded();
            ShadowCFCACertificateImpl.call(result, "setSignatureContent", byte[].class, contents);
            CMSSignedData cms = new CMSSignedData(new CMSProcessableByteArray(signature.getSignedContent(pdf)), contents);
            SignerInformation signer = cms.getSignerInfos().getSigners().iterator().next();
            @SuppressWarnings("unchecked")
            X509CertificateHolder cert = (X509CertificateHolder) cms.getCertificates().getMatches(signer.getSID()).iterator().next();
            ShadowCFCACertificateImpl.call(result, "setCertificate", byte[].class, cert.getEncoded());
            int[] range = signature.getByteRange();
            boolean whole = range.length == 4 && range[0] == 0 && range[2] + range[3] <= pdf.length;
            signValid = whole && signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(BC).build(cert)) ? 1 : 0;
            @SuppressWarnings("unchecked")
            Collection<X509CertificateHolder> carried = cms.getCertificates().getMatches(null);
            certValid = checkChain(cert, carried, roots, crls);
        } catch (Exception ignored) {
            // Not a CMS signature of this content: the signature stays invalid.
        }
        ShadowCFCACertificateImpl.call(result, "setSignValidate", int.class, signValid);
        ShadowCFCACertificateImpl.call(result, "setCertValidate", int.class, certValid);
        return result;
    }

    /**
     * 0 when the signer's certificate may sign and chains to one of the roots, through the
     * certificates the signature carries, with no certificate on the way revoked by a CRL of its
     * issuer; else the SDK's error code.
     */
    private static int checkChain(X509CertificateHolder cert, Collection<X509CertificateHolder> carried,
                                  List<String> roots, List<String> crls) throws Exception {
        KeyUsage usage = KeyUsage.fromExtensions(cert.getExtensions());
        if (usage != null && !usage.hasUsages(KeyUsage.digitalSignature) && !usage.hasUsages(KeyUsage.nonRepudiation)) {
            return VerifySignatureResult.ERROR_INVALID_KEY_USAGE;
        }
        List<X509CertificateHolder> trusted = new ArrayList<>();
        for (String root : roots) {
            trusted.add(new X509CertificateHolder(Base64.getMimeDecoder().decode(root)));
        }
        X509CertificateHolder current = cert;
        for (int depth = 0; depth < 10; depth++) {
            X509CertificateHolder root = issuer(current, trusted);
            X509CertificateHolder issuer = root != null ? root : issuer(current, carried);
            if (issuer == null || issuer == current) {
                return VerifySignatureResult.ERROR_CERT_PARTIAL_CHAIN;
            }
            for (String crl : crls) {
                X509CRLHolder list = new X509CRLHolder(Base64.getMimeDecoder().decode(crl));
                if (list.getIssuer().equals(current.getIssuer())
                        && list.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(BC).build(issuer))
                        && list.getRevokedCertificate(current.getSerialNumber()) != null) {
                    return VerifySignatureResult.ERROR_CERT_OFFLINE_REVOCATION;
                }
            }
            if (root != null) {
                return 0;
            }
            current = issuer;
        }
        return VerifySignatureResult.ERROR_CERT_PARTIAL_CHAIN;
    }

    /** The certificate among candidates that issued and signed cert, or null. */
    private static X509CertificateHolder issuer(X509CertificateHolder cert, Collection<X509CertificateHolder> candidates) {
        for (X509CertificateHolder candidate : candidates) {
            try {
                if (candidate.getSubject().equals(cert.getIssuer())
                        && cert.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(BC).build(candidate))) {
                    return candidate;
                }
            } catch (Exception ignored) {
                // Not a key that verifies this certificate.
            }
        }
        return null;
    }

    private static void set(VerifySignatureResult result, String setter, String value) throws ReflectiveOperationException {
        byte[] bytes = value == null ? null : value.getBytes(StandardCharsets.UTF_8);
        if (bytes != null) {
            ShadowCFCACertificateImpl.call(result, setter, byte[].class, bytes);
        }
    }
}
