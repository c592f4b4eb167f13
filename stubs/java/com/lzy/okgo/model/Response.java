// Stand-in for OkGo 3's Response (com.lzy.okgo.model.Response), a replacement in stubs/: the converted body, or none on a failure.
package com.lzy.okgo.model;

public final class Response<T> {
    private final T body;

    private Response(T body) {
        this.body = body;
    }

    public static <T> Response<T> success(T body) {
        return new Response<>(body);
    }

    /**
     * Keeps no exception or raw response, unlike OkGo's Response.error.
     */
    public static <T> Response<T> error() {
        return new Response<>(null);
    }

    /** The converted body; null when the request failed. */
    public T body() {
        return body;
    }
}
