/*
 * Builds a query string by appending each key and value as an ampersand-prefixed pair, with no
 * encoding.
 */
package com.synovan;

public class QueryBuilder {
    String query = "";

    public void appendParam(String key, int value){
        query += "&" + key + "=" + value;
    }

    public void appendParam(String key, String value){
        query += "&" + key + "=" + value;
    }

    @Override
    public String toString(){
        return query;
    }
}
