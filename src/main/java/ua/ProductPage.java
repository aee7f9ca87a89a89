package ua;

import com.google.gson.annotations.SerializedName;

/**
 * An answer whose meta block has a shape of its own (search metadata, page metadata of a tab):
 * {"data": D, "meta": M}, with the usual status and error blocks.
 */
public class ProductPage<D, M> {

    @SerializedName("status")
    private ApplyResponse.Status status;

    @SerializedName("meta")
    private M meta;

    @SerializedName("data")
    private D data;

    @SerializedName("error")
    private ApplyResponse.Status error;

    public ProductPage() {
    }

    public ProductPage(D data, M meta) {
        this.data = data;
        this.meta = meta;
    }

    public ApplyResponse.Status getStatus() {
        return status;
    }

    public M getMeta() {
        return meta;
    }

    public D getData() {
        return data;
    }

    public ApplyResponse.Status getError() {
        return error;
    }
}
