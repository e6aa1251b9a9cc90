/*
 * Holds a product's name and descript strings, both set by the constructor.
 */
package com.lanbenix.ble.bean;

/**
 * 产品列表
 */
public class ProductBean {

    public String name;
    public String descript;

    public ProductBean(String name, String descript){
        this.name = name;
        this.descript = descript;
    }
}
