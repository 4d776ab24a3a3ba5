package com.peldetec.yuanzi.Bean;

/**
 * The real-name certification modes (1 face, 2 ID card, 3 passport, 4 bank card) with their
 * explanations.
 */
public class IdentificationWay {

    public static class ListCertificationBean {
        private String explains;
        private int mode;
        private boolean checked;

        public String getExplains() {
            return explains;
        }

        public int getMode() {
            return mode;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
