package com.peldetec.yuanzi.Bean;

/**
 * An uploaded picture as the server answers an upload: under URL, the address to read it from
 * and the name of the file that was sent.
 */
public class HeadImage {
    private URLBean URL;

    public URLBean getURL() {
        return URL;
    }

    public static class URLBean {
        private String readPath;
        private String srcFileName;

        public String getReadPath() {
            return readPath;
        }

        public String getSrcFileName() {
            return srcFileName;
        }
    }
}
