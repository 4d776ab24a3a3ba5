package com.peldetec.yuanzi.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.peldetec.yuanzi.module.mall.bean.MakeGroupInfo;
import com.peldetec.yuanzi.module.mall.bean.PtGroupList;

import java.util.List;

/**
 * One product as the product page loads it: its record, pictures, SKUs with their attribute
 * values, the attributes, the gifts, the group-buy and its open groups, and the video. It travels
 * between screens as its JSON (Parcelable through Gson), as does a SKU.
 */
public class Product implements Parcelable {
    private ProductBean product;
    private List<ProductImgsBean> productImgs;
    private List<SkuListBean> skuList;
    private List<AttrListBean> attrList;
    private SendProductInfoBean sendProductInfo;
    private MakeGroupInfo ptInfo;
    private List<PtGroupList> ptGroupList;
    private ProductVideoBean productVideoUrlByProductId;

    public ProductBean getProduct() {
        return product;
    }

    public List<ProductImgsBean> getProductImgs() {
        return productImgs;
    }

    public List<SkuListBean> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<SkuListBean> skuList) {
        this.skuList = skuList;
    }

    public List<AttrListBean> getAttrList() {
        return attrList;
    }

    public void setAttrList(List<AttrListBean> attrList) {
        this.attrList = attrList;
    }

    public SendProductInfoBean getSendProductInfo() {
        return sendProductInfo;
    }

    public MakeGroupInfo getPtInfo() {
        return ptInfo;
    }

    public List<PtGroupList> getPtGroupList() {
        return ptGroupList;
    }

    /** The product's video; null when it has none. */
    public ProductVideoBean getProductVideoUrlByProductId() {
        return productVideoUrlByProductId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), Product.class);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    /** The product's record. */
    public static class ProductBean {
        private int productId;
        private String productName;
        /** The source mall: 1 to 3 are the 好物聚 malls. */
        private int mall;
        /** 1: recommended by a person (a tag and a picture). */
        private int labelCode;
        /** 2 and 3: off the shelf. */
        private int status;
        /** "1": a discount product, which can't go to the cart. */
        private String isDiscount;
        /** The purchase limit per user; 0 for none. */
        private int buyNum;
        private String saleNum;
        private String productLabelUrl;
        private String pictureUrl;
        private int thirdSortId;
        private int secondSortId;
        private int productSortId;
        /** Limited goods: 3 the user has bought them, 2 the activity is over. */
        private int limitCanBuy;
        /** 1: an activity product (its purchase is checked first, and it has no cart). */
        private int activityType;
        private double productActivityPrice;
        private double productPrice;
        private double discountAmount;
        /** 1: the price before the discount is shown struck through. */
        private int showDiscount;
        private int isTianMao;
        /** The quantity the user chose (not from the server). */
        private int customNumber;

        public int getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public int getMall() {
            return mall;
        }

        public int getLabelCode() {
            return labelCode;
        }

        public int getStatus() {
            return status;
        }

        public String getIsDiscount() {
            return isDiscount;
        }

        public void setIsDiscount(String isDiscount) {
            this.isDiscount = isDiscount;
        }

        public int getBuyNum() {
            return buyNum;
        }

        public String getSaleNum() {
            return saleNum;
        }

        public String getProductLabelUrl() {
            return productLabelUrl;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public int getThirdSortId() {
            return thirdSortId;
        }

        public int getSecondSortId() {
            return secondSortId;
        }

        public int getProductSortId() {
            return productSortId;
        }

        public int getLimitCanBuy() {
            return limitCanBuy;
        }

        public int getActivityType() {
            return activityType;
        }

        public double getProductActivityPrice() {
            return productActivityPrice;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public double getDiscountAmount() {
            return discountAmount;
        }

        public int getShowDiscount() {
            return showDiscount;
        }

        public int getIsTianMao() {
            return isTianMao;
        }

        public int getCustomNumber() {
            return customNumber;
        }

        public void setCustomNumber(int customNumber) {
            this.customNumber = customNumber;
        }
    }

    public static class ProductImgsBean {
        private String productImgUrl;

        public String getProductImgUrl() {
            return productImgUrl;
        }
    }

    /** One SKU: its prices and stock, and the attribute values that make it. */
    public static class SkuListBean implements Parcelable {
        private SkuBean sku;
        private List<AttrValueMapBean> attr_valueMapList;

        public SkuBean getSku() {
            return sku;
        }

        public List<AttrValueMapBean> getAttr_valueMapList() {
            return attr_valueMapList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<SkuListBean> CREATOR = new Creator<SkuListBean>() {
            @Override
            public SkuListBean createFromParcel(Parcel source) {
                return new Gson().fromJson(source.readString(), SkuListBean.class);
            }

            @Override
            public SkuListBean[] newArray(int size) {
                return new SkuListBean[size];
            }
        };

        public static class SkuBean {
            private int skuId;
            private int productId;
            private String skuPrice;
            private String skuOriginalPrice;
            /** Empty or null when the SKU is in no activity. */
            private String skuActivityPrice;
            private double discountAmount;
            private int skuStock;
            private int givenCalculatePower;
            private double givenQuarelix;
            private String isDiscount;
            private double discountCount;
            /** The user's purchase limit for it, and whether it applies (1). */
            private int buyNum;
            private int isLimit;
            public int isQuota;
            public int quotaNumber;

            public int getSkuId() {
                return skuId;
            }

            public int getProductId() {
                return productId;
            }

            public String getSkuPrice() {
                return skuPrice;
            }

            public String getSkuOriginalPrice() {
                return skuOriginalPrice;
            }

            public String getSkuActivityPrice() {
                return skuActivityPrice;
            }

            public double getDiscountAmount() {
                return discountAmount;
            }

            public int getSkuStock() {
                return skuStock;
            }

            public int getGivenCalculatePower() {
                return givenCalculatePower;
            }

            public double getGivenQuarelix() {
                return givenQuarelix;
            }

            public String getIsDiscount() {
                return isDiscount;
            }

            public double getDiscountCount() {
                return discountCount;
            }

            public int getBuyNum() {
                return buyNum;
            }

            public void setBuyNum(int buyNum) {
                this.buyNum = buyNum;
            }

            public int getIsLimit() {
                return isLimit;
            }

            public void setIsLimit(int isLimit) {
                this.isLimit = isLimit;
            }
        }

        /** One attribute value of the SKU. */
        public static class AttrValueMapBean {
            private AttrValueBean value;

            public AttrValueBean getValue() {
                return value;
            }
        }
    }

    /** A value of an attribute (attrId): "红色" of 颜色. */
    public static class AttrValueBean {
        private int attrId;
        private String attrValueName;

        public int getAttrId() {
            return attrId;
        }

        public String getAttrValueName() {
            return attrValueName;
        }
    }

    /** One attribute that the SKUs differ by. */
    public static class AttrListBean {
        private AttrBean attr;

        public AttrBean getAttr() {
            return attr;
        }

        public static class AttrBean {
            private int attrId;
            private String attrName;

            public int getAttrId() {
                return attrId;
            }

            public String getAttrName() {
                return attrName;
            }
        }
    }

    /** The gifts that come with the product (isSend 1: gifting is on). */
    public static class SendProductInfoBean {
        private int isSend;
        private List<GiftBean> productMinors;

        public int getIsSend() {
            return isSend;
        }

        public List<GiftBean> getProductMinors() {
            return productMinors;
        }
    }

    public static class ProductVideoBean {
        private String productVideoUrl;
        private String productVideoImgUrl;

        public String getProductVideoUrl() {
            return productVideoUrl;
        }

        public String getProductVideoImgUrl() {
            return productVideoImgUrl;
        }
    }
}
