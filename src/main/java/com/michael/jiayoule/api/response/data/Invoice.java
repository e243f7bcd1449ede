/*
 * Serializable invoice record with a getter and a setter for every field. Unlike the read-only
 * response models, it can be built or edited on the client as well as filled by Gson.
 */
package com.michael.jiayoule.api.response.data;

import java.io.Serializable;

/**
 * It holds only String fields, so the whole object serialises with no extra work.
 */
public class Invoice implements Serializable {
    /**
     * Address is a single string here, unlike the split province, city and county fields in
     * OrderDetailResponseData.Address.
     */
    private String address;
    private String companyName;
    /**
     * invoiceContentType and invoiceType are free strings; no set of allowed values is checked in
     * this class.
     */
    private String invoiceContentType;
    private String invoiceId;
    private String invoiceOtherContent;
    private String invoiceTitle;
    private String invoiceType;
    /**
     * isNeedInvoice is a string flag, not a boolean, so callers compare string values.
     */
    private String isNeedInvoice;
    private String phoneNumber;
    private String receiverName;

    public String getAddress() {
        return address;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getInvoiceContentType() {
        return invoiceContentType;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getInvoiceOtherContent() {
        return invoiceOtherContent;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getIsNeedInvoice() {
        return isNeedInvoice;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getReceiverName() {
        return receiverName;
    }

    /**
     * Setters do no validation, so null or empty values are stored as given.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setInvoiceContentType(String invoiceContentType) {
        this.invoiceContentType = invoiceContentType;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setInvoiceOtherContent(String invoiceOtherContent) {
        this.invoiceOtherContent = invoiceOtherContent;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setIsNeedInvoice(String isNeedInvoice) {
        this.isNeedInvoice = isNeedInvoice;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }
}
