/*
 * The static setup sets ZERO to 0 and fills a map from MIME type strings to a small set of
 * category labels. The keys include many non-standard, misspelled and vendor variants. The labels
 * are pdf, doc, xls, ppt, odp, ods, odt, zip, text, txt, image, audio, video and file.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

public final class MimeTypes {
    public static final int ZERO;

    static {
        ZERO = 0;
        // The keys are compared as whole strings, including case, so "application/PDF" and a type
        // followed by parameters do not match these entries.
        Map<String, String> types = new HashMap<String, String>();
        // Several spellings of one format share a label: acrobat, pdf, x-pdf, postscript,
        // applications/pdf and other/pdf all map to "pdf".
        types.put("application/acrobat", "pdf");
        types.put("application/designspace", "file");
        types.put("application/dia", "image");
        types.put("application/excel", "xls");
        types.put("application/java", "text");
        // Archive formats such as java-archive, rar, bzip, gzip, tar and webarchive are grouped
        // under "zip".
        types.put("application/java-archive", "zip");
        types.put("application/mathematica", "text");
        types.put("application/ms-excel", "xls");
        types.put("application/mspowerpoint", "ppt");
        types.put("application/msword", "doc");
        // Generic binary and unclassified types map to the catch-all label "file".
        types.put("application/octet-stream", "file");
        types.put("application/octetstream", "file");
        types.put("application/pdf", "pdf");
        types.put("application/postscript", "pdf");
        types.put("application/powerpoint", "ppt");
        types.put("application/rar", "zip");
        types.put("application/rtf", "doc");
        types.put("application/save-as", "file");
        types.put("application/stream", "file");
        types.put("application/vnd.google-earth.kml+xml", "text");
        types.put("application/vnd.mindjet.mindmanager", "file");
        types.put("application/vnd.ms-excel", "xls");
        types.put("application/vnd.ms-powerpoint", "ppt");
        types.put("application/vnd.ms-project", "file");
        types.put("application/vnd.ms-publisher", "file");
        // Word, Excel and PowerPoint types, both the legacy and the openxmlformats ones, map to
        // "doc", "xls" and "ppt".
        types.put("application/vnd.ms-word.document.macroEnabled.12", "doc");
        types.put("application/vnd.oasis.opendocument.graphics", "image");
        // The OpenDocument presentation, spreadsheet and text types keep their own labels "odp",
        // "ods" and "odt", and the vnd.sun.xml impress and writer types share odp and odt.
        types.put("application/vnd.oasis.opendocument.presentation", "odp");
        types.put("application/vnd.oasis.opendocument.spreadsheet", "ods");
        types.put("application/vnd.oasis.opendocument.text", "odt");
        types.put("application/vnd.openxmlformats-officedocument.presentationml.presentation", "ppt");
        types.put("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "xls");
        types.put("application/vnd.openxmlformats-officedocument.wordprocessingml.document", "doc");
        // Streaming media, Flash and wmv types are grouped as "video".
        types.put("application/vnd.rn-realmedia", "video");
        types.put("application/vnd.sun.xml.draw", "image");
        types.put("application/vnd.sun.xml.impress", "odp");
        types.put("application/vnd.sun.xml.math", "text");
        types.put("application/vnd.sun.xml.writer", "odt");
        types.put("application/vnd.visio", "file");
        types.put("application/x-bzip", "zip");
        types.put("application/x-compressed", "zip");
        types.put("application/x-compressed-tar", "zip");
        types.put("application/x-endnote-library", "file");
        types.put("application/x-gzip", "zip");
        types.put("application/x-ms-word", "doc");
        types.put("application/x-msdos-program", "text");
        types.put("application/x-msdownload", "file");
        types.put("application/x-msword", "doc");
        types.put("application/x-octetstream", "file");
        types.put("application/x-pdf", "pdf");
        types.put("application/x-powerpoint", "ppt");
        types.put("application/x-rar", "zip");
        types.put("application/x-rar-compressed", "zip");
        types.put("application/x-secure-container", "file");
        types.put("application/x-sh", "txt");
        types.put("application/x-shockwave-flash", "video");
        types.put("application/x-tar", "zip");
        types.put("application/x-tex", "text");
        types.put("application/x-unknown", "file");
        types.put("application/x-unknown-application-msword", "doc");
        types.put("application/x-unknown-application-octet-stream", "file");
        types.put("application/x-unknown-application-pdf", "pdf");
        types.put("application/x-unknown-application-vnd.ms-powerpoint", "ppt");
        // The doubly prefixed x-unknown-application names are listed separately, because each key
        // is a distinct string.
        types.put("application/x-unknown-application-x-unknown-application-msword", "doc");
        types.put("application/x-unknown-application-x-unknown-application-octet-stream", "file");
        types.put("application/x-unknown-application-x-unknown-application-pdf", "pdf");
        types.put("application/x-unknown-video-x-ms-wmv", "video");
        types.put("application/x-webarchive", "zip");
        types.put("application/x-zip", "zip");
        types.put("application/x-zip-compressed", "zip");
        types.put("application/zip", "zip");
        types.put("applications/pdf", "pdf");
        types.put("archive/zip", "zip");
        types.put("binary/octet-stream", "file");
        types.put("message/rfc822", "text");
        types.put("multipart/appledouble", "file");
        types.put("multipart/form-data", "file");
        types.put("other/pdf", "pdf");
        // The last four keys are bare top-level types with no subtype, and each one maps to
        // itself.
        types.put("audio", "audio");
        types.put("image", "image");
        types.put("text", "text");
        types.put("video", "video");
    }
}
