package com.peldetec.yuanzi.Bean;

import java.util.List;

/**
 * The union mall's material categories (MallUnionClassifyDialog shows their names).
 */
public class MallUnionMaterialSort {
    private List<MaterialSortListBean> materialSortList;

    public static class MaterialSortListBean {
        private String kindName;

        public String getKindName() {
            return kindName;
        }
    }
}
