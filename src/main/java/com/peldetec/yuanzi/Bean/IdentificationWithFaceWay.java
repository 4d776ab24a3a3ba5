/*
 * A read-only channel description plus one selection flag that a list can change.
 */
package com.peldetec.yuanzi.Bean;

/**
 * The face-verification channels: a name, a numeric code (or none) and an id.
 */
public class IdentificationWithFaceWay {

    public static class ChannelsBean {
        private String channel;
        /**
         * Text, not a number field, so a channel without a code can carry an empty or absent
         * value.
         */
        private String channelCode;
        private int channelId;
        /**
         * The only field with a setter, so a list can mark the picked channel without touching the
         * channel data.
         */
        private boolean checked;

        public String getChannel() {
            return channel;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public int getChannelId() {
            return channelId;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
