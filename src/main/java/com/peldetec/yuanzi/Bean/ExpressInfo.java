/*
 * Read-only tracking data for one order item: product fields at the top, then a list of parcels,
 * each holding its own list of trace lines.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

/**
 * The parcels of one order item: the item's product, then each parcel's carrier, number and
 * tracking lines, newest first.
 */
public class ExpressInfo {
    private String productName;
    private String productImg;
    /**
     * One item may ship in several parcels, each with its own carrier and number.
     */
    private List<ParcelBean> parcels;

    public String getProductName() {
        return productName;
    }

    public String getProductImg() {
        return productImg;
    }

    public List<ParcelBean> getParcels() {
        return parcels;
    }

    public static class ParcelBean {
        private String expressName;
        private String expressNo;
        private List<TraceBean> traces;

        public String getExpressName() {
            return expressName;
        }

        public String getExpressNo() {
            return expressNo;
        }

        public List<TraceBean> getTraces() {
            return traces;
        }
    }

    public static class TraceBean {
        /**
         * Kept as text as received; nothing here parses it.
         */
        private String time;
        private String context;

        public String getTime() {
            return time;
        }

        public String getContext() {
            return context;
        }
    }
}
