/*
 * Wraps a list of Stock under the single JSON key "stock" for Gson.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The stocks of one stock form (fixed and outreach), saved as one JSON form and uploaded as it is.
 */
public class StockList {

    @Expose
    @SerializedName("stock")
    private List<Stock> stock = new ArrayList<>();

    public StockList() {
    }

    public List<Stock> getStock() {
        return stock;
    }

    public void setStock(List<Stock> stock) {
        this.stock = stock;
    }
}
