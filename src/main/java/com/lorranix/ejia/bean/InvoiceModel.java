/*
 * Wraps a list of invoice records; the list is stored exactly as given, which may be null.
 */
package com.lorranix.ejia.bean;

import java.util.List;

/**
 * 保存发票信息
 */
public class InvoiceModel  {

    private List<InvoiceInfoModel> list;


    public List<InvoiceInfoModel> getList() {
        return list;
    }

    public void setList(List<InvoiceInfoModel> list) {
        this.list = list;
    }
}
