/*
 * Holds a mode's name and descript strings, both set by the constructor.
 */
package com.lanbenix.ble.bean;

/**
 * 模式描述
 */
public class ModeBean{

    public String name;
    public String descript;


    public ModeBean(String name,String descript){
        this.name = name;
        this.descript = descript;
    }
}
