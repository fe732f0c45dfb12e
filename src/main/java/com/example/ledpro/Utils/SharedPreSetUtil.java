/*
 * Keeps a list of SearchResultDevice entries as one JSON string under KEY_NAME in a private
 * SharedPreferences file, wrapped in CommitObj for Gson. putUsers reads the current list, appends
 * one device and writes the list back. getUserInfos parses the string and keeps only entries that
 * have an address. deleteUser replaces the stored list with the one it is given. list2String
 * commits the JSON itself, so callers that also store its result write the same string a second
 * time.
 */
package com.example.ledpro.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.ledpro.bean.CommitObj;
import com.example.ledpro.bean.SearchResultDevice;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class SharedPreSetUtil {
    private SharedPreferences preferences;
    /**
     * Created lazily by the first getInstance call; that caller's context opens the preferences
     * file and any later context is ignored.
     */
    private static SharedPreSetUtil instance;
    public static final String KEY_NAME = "KEY_NAME";

    public static SharedPreSetUtil getInstance(Context context) {
        if (instance == null) {
            return instance = new SharedPreSetUtil(context);
        }
        return instance;
    }

    private SharedPreSetUtil(Context context) {
        preferences = context.getSharedPreferences("LOGINUSERLIST", Context.MODE_PRIVATE);
    }

    /**
     * 将设备追加到已保存的列表中
     */
    public void putUsers(SearchResultDevice searchResult) {
        /**判断userList是否为空，则防止空对象异常*/
        String list2String = "";
        SharedPreferences.Editor editor = preferences.edit();
        try {
            List<SearchResultDevice> list2String1 = new ArrayList<>();
            // getUserInfos never returns null, so this check always passes; each call parses the
            // stored JSON again.
            if (getUserInfos() != null) {
                list2String1.addAll(getUserInfos());
            }
            // No duplicate check is made, so adding the same device again stores it twice.
            list2String1.add(searchResult);
            list2String = list2String(list2String1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        editor.putString(KEY_NAME, list2String);
        editor.commit();


    }

    /**
     * 读取ShareedPreferences中的数据
     */
    public List<SearchResultDevice> getUserInfos() {
        List<SearchResultDevice> infos = new ArrayList<>();
        // With nothing saved yet the default is an empty string, for which Gson returns null, so
        // an empty list comes back.
        String productBeanLists = preferences.getString(KEY_NAME, "");
        Gson gson = new GsonBuilder().create();
        CommitObj commitObj = gson.fromJson(productBeanLists,CommitObj.class );
        if (commitObj != null) {
            for (SearchResultDevice userItemBean : commitObj.getList()) {
                String mac = userItemBean.getAddress();
                // Entries without an address are dropped, so the returned list can be shorter than
                // the stored one.
                if (!TextUtils.isEmpty(mac)) {
                    infos.add(userItemBean);
                }
            }
        }
        return infos;
    }


    public String list2String(List<SearchResultDevice> userlist) throws IOException {
        Gson gson = new GsonBuilder().create();
        CommitObj commitObj = new CommitObj();
        commitObj.setList(userlist);
        // The JSON is committed before it is returned, so calling this method alone already
        // replaces the saved list.
        String json2 = gson.toJson(commitObj);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_NAME, json2);
        editor.commit();
        return json2;
    }


    public List<SearchResultDevice> string2List(String productBeanLists) throws StreamCorruptedException, IOException {
        List<SearchResultDevice> userlist = new ArrayList<>();
        Gson gson = new GsonBuilder().create();
        CommitObj commitObj = gson.fromJson(productBeanLists, CommitObj.class);
        if (commitObj != null) {
            // Unlike getUserInfos, this keeps entries without an address and returns Gson's list
            // as it is.
            userlist = commitObj.getList();
        }
        return userlist;
    }


    /**
     * 清除数据
     */
    public void deleteUser(List<SearchResultDevice> list) {
        SharedPreferences.Editor editor = preferences.edit();
        // The key is removed and committed first; list2String then commits the new JSON, and the
        // lines below store it once more. If no JSON was produced, the key ends up holding an
        // empty string.
        editor.remove(KEY_NAME);
        editor.commit();
        String string = "";
        try {
            string = list2String(list);
        } catch (IOException e) {
            e.printStackTrace();
        }
        editor.putString(KEY_NAME, string);
        editor.commit();
    }


}
