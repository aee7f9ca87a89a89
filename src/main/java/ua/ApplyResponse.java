package ua;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope the app's server wraps every answer in:
 * {"status":{"code","message"},"meta":{"code","message","is_success","pagination"},"data":...,"error":{"code","message"}}.
 * An error answer (HTTP 4xx/5xx) carries the same shape with "error" set; {@link ApplyResponseParser} reads it.
 */
public class ApplyResponse<T> {

    @SerializedName("status")
    private Status status;

    @SerializedName("meta")
    private Meta meta;

    @SerializedName("data")
    private T data;

    @SerializedName("error")
    private Status error;

    public ApplyResponse() {
    }

    public ApplyResponse(Status status, Meta meta, T data, Status error) {
        this.status = status;
        this.meta = meta;
        this.data = data;
        this.error = error;
    }

    public Status getStatus() {
        return status;
    }

    public Meta getMeta() {
        return meta;
    }

    public T getData() {
        return data;
    }

    public Status getError() {
        return error;
    }

    /** The data, as some callers name it. */
    public T body() {
        return data;
    }

    /** Same as {@link #getStatus()}, as some callers name it. */
    public Status status() {
        return status;
    }

    /** True when the meta block says so, or else when no error is set. */
    public boolean isSuccess() {
        if (meta != null && meta.isSuccess != null) {
            return meta.isSuccess;
        }
        return error == null;
    }

    /** A code and a message: the "status" and "error" blocks. */
    public static class Status {
        @SerializedName("code")
        private int code;

        @SerializedName("message")
        private String message;

        public Status() {
        }

        public Status(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public int code() {
            return code;
        }
    }

    /** The "meta" block: the result flag and, for lists, the page. */
    public static class Meta {
        @SerializedName("code")
        private Integer code;

        @SerializedName("message")
        private String message;

        @SerializedName("is_success")
        private Boolean isSuccess;

        @SerializedName("pagination")
        private Pagination pagination;

        public Integer getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public boolean isSuccess() {
            return isSuccess == null || isSuccess;
        }

        public Pagination getPagination() {
            return pagination;
        }

        /** The page, as some callers name it. */
        public Pagination getPageInfo() {
            return pagination;
        }
    }

    /** The "pagination" block of a list answer. */
    public static class Pagination {
        @SerializedName("total_count")
        private Integer totalCount;

        @SerializedName("count")
        private Integer count;

        @SerializedName("offset")
        private Integer offset;

        @SerializedName("limit")
        private Integer limit;

        @SerializedName("page")
        private Integer page;

        @SerializedName("next_token")
        private String nextToken;

        public Integer getTotalCount() {
            return totalCount;
        }

        /** Same as {@link #getTotalCount()}. */
        public Integer getTotal() {
            return totalCount;
        }

        public Integer getCount() {
            return count;
        }

        public Integer getOffset() {
            return offset;
        }

        public Integer getLimit() {
            return limit;
        }

        public Integer getPage() {
            return page;
        }

        public String getNextToken() {
            return nextToken;
        }

        /** This page's row count and the total, as a search result's meta (0 when missing). */
        public ze.SearchResultEntity.Meta getPageInfo() {
            return new ze.SearchResultEntity.Meta(count == null ? 0 : count, totalCount == null ? 0 : totalCount);
        }
    }
}
