// Baidu map SDK's search result base (com.baidu.mapapi.search.core.SearchResult): a stand-in in stubs/.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
