// Stand-in for the vendor's network library callback (not served anywhere).
package com.blizzard.tool.network.response;

public interface IResponse<T> {
    void onSuccess(T result);

    void onFailure(String code, String message);
}
