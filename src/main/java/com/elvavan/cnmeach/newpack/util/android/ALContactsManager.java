/*
 * Reads the device's contacts on a background thread and hands them to a callback.
 * loadLocalContacts starts a ReadContactsTask. Its doInBackground fills one fresh list, first from
 * five SIM and legacy content URIs and then from the contacts provider, and skips any User for
 * which the list's contains already reports true. onPostExecute then runs on the UI thread and
 * passes the list to onLoadFinish, or calls onError if an exception stopped the read. The shared
 * instance keeps no results between loads.
 */
package com.elvavan.cnmeach.newpack.util.android;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;

import net.dalrira.User;

/**
 * 本地的手机通讯录
 */
public class ALContactsManager {
    
    /**
     * Created on the first call to getLocalContactsManager; since the class has no other fields,
     * one instance serves every caller.
     */
    private static  ALContactsManager manager;
    
    public static ALContactsManager getLocalContactsManager(){
        if(manager == null){
            manager = new ALContactsManager();
        }
        return manager;
    }
    
    /**
     * Returns at once; results come later through the callback. Each call starts its own task with
     * its own list, so two overlapping calls deliver two separate lists.
     */
    public void loadLocalContacts(Activity activity,LoadLocalContactCallback callback){
        new ReadContactsTask(activity,callback).execute();
    }
    
    /**
     * 读取手机通讯录中的联系人列表
     */
    private void loadPhoneContacts(Activity activity,ArrayList<User> result) {
        ContentResolver resolver = activity.getContentResolver();
        // Queries every contact row with all columns and no selection, so contacts without numbers
        // come back too and are filtered by HAS_PHONE_NUMBER below.
        Cursor cur = resolver.query(Uri
                .parse("content://com.android.contacts/contacts"), null, null,
                null, null);
        // An empty provider makes moveToFirst false, so nothing is added, but the cursor is still
        // closed below.
        if (cur.moveToFirst()) {
            int idColumn = cur.getColumnIndex(ContactsContract.Contacts._ID);
            int displayNameColumn = cur
                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            do {
                // Get the field values
                String contactId = cur.getString(idColumn);
                String disPlayName = cur.getString(displayNameColumn);

                int hasPhone = cur
                        .getInt(cur
                                .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                if (hasPhone > 0) {
                    // The selection is built by joining the contact id into the string, and the
                    // provider returns one row per number. A contact with two numbers therefore
                    // yields two Users.
                    Cursor phones = resolver
                            .query(Uri
                                    .parse("content://com.android.contacts/data/phones"),
                                    null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                            + " = " + contactId, null, null);
                    // The loop reads each phone row in turn; a query with no rows adds nothing.
                    while (phones.moveToNext()) {
                        String phoneNumber = phones
                                .getString(phones
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        User u = new User();
                        u.setPhone(phoneNumber);

                        // disPlayName persists across this contact's numbers, so the fallback
                        // sticks: a nameless contact with numbers A then B gets nick A for both
                        // Users.
                        if (TextUtils.isEmpty(disPlayName)) {
                            disPlayName = phoneNumber;
                        }

                        u.setNick(disPlayName);
                        u.setJid(phoneNumber);

                        // Deduplication uses User.equals through contains, a linear scan, so the
                        // cost grows with the square of the contact count. Whichever source added
                        // an equal User first keeps its copy.
                        if (!result
                                .contains(u)) {
                            result.add(u);
                        }

                    }
                    phones.close();

                }
            } while (cur.moveToNext());
        }
        cur.close();
    }
    
    /**
     * 依次读取SIM卡及旧版通讯录中的联系人
     */
    private void loadAllSimContacts(Activity activity,ArrayList<User> result){
        loadAllSimCardContacts(activity,"content://icc/adn",result);
        loadAllSimCardContacts(activity,"content://sim/adn",result);
        loadAllSimCardContacts(activity,"content://icc/fdn",result);
        loadAllSimCardContacts(activity,"content://sim/fdn",result);
        loadAllSimCardContacts(activity,"content://contacts/phones",result);
    }
    
    /**
     * 读取sim中的联系人列表
     */
    private void loadAllSimCardContacts(Activity activity,String add, ArrayList<User> result) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(add));

        String phone = null;
        String contactName = null;
        Uri uri = intent.getData();
        Cursor mCursor = activity.getContentResolver().query(uri, null, null, null, null);
        if (null != mCursor) {
            while (mCursor.moveToNext()) {
                // 取得联系人名字
                int nameFieldColumnIndex = mCursor.getColumnIndex("name");
                contactName = mCursor.getString(nameFieldColumnIndex);
                // 取得电话号码
                int numberFieldColumnIndex = mCursor.getColumnIndex("number");
                phone = mCursor.getString(numberFieldColumnIndex);

                User u =  new User();

                u.setPhone(phone);

                // contactName is read afresh for each row, so here the phone-number fallback
                // applies only to that row.
                if (TextUtils.isEmpty(contactName)) {
                    contactName = phone;
                }

                u.setNick(contactName);
                u.setJid(phone);

                if (!result
                        .contains(u)) {
                    result.add(u);
                }

            }
            mCursor.close();
        }
    }
    
    private class ReadContactsTask extends AsyncTask<Void,Void,ArrayList<User>>{
        
        
        private Activity mActivity;
        
        private LoadLocalContactCallback mCallback;
        
        public ReadContactsTask(Activity activity,LoadLocalContactCallback callback){
            super();
            this.mActivity = activity;
            this.mCallback = callback;
        }

        @Override
        protected ArrayList<User> doInBackground(Void... params) {
            ArrayList<User> contacts = new ArrayList<User>();
            try{
                loadAllSimContacts(mActivity,contacts);
                loadPhoneContacts(mActivity,contacts);
            }catch(Exception e){
                e.printStackTrace();
                contacts = null;
            }
            return contacts;
        }

        @Override
        protected void onPostExecute(ArrayList<User> result) {
            super.onPostExecute(result);
            // With no callback, the result is dropped without notice.
            if(mCallback != null){
                if(result != null){
                    mCallback.onLoadFinish(result);
                }else{
                    mCallback.onError();
                }
                
            }
            
        }
        
    }
    
    /**
     * onLoadFinish gets the list, which may be empty; onError means an exception stopped the load.
     */
    public interface LoadLocalContactCallback{
        void onLoadFinish(ArrayList<User> users);
        void onError();
    }
    
}
