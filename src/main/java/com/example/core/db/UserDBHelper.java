/*
 * Gives static access to stored User rows through the DAO session: bulk save, clear, an emptiness
 * check and lookups by username, mapped id or role. The bulk save replaces rows with the same key
 * in one transaction and reports failure as false. The lookup methods let exceptions through.
 */
package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.User;
import com.example.core.model.UserDao;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class UserDBHelper {

    private UserDBHelper() {
        // No instances, only static helper methods.
    }

    public static boolean saveUsers(List<User> users) {

        try {

            Dao.getSession().getUserDao().insertOrReplaceInTx(users);
            return true;

        } catch (Exception ex) {

            ex.printStackTrace();
            return false;
        }

    }

    public static void removeAll() {

        try {

            Dao.getSession().getUserDao().deleteAll();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true when the table has no rows, and also when loading throws.
     */
    public static boolean isEmpty() {
        boolean isEmpty = true;
        try {
            isEmpty = Dao.getSession().getUserDao().loadAll().size()>0 ? false : true;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return isEmpty;
    }

    public static User getUserByUsername(String username){
        // Username is bound as a parameter; case-insensitive match.
        WhereCondition whereCondition = new WhereCondition.StringCondition(UserDao.Properties.Username.columnName + " = ? COLLATE NOCASE", String.valueOf(username));
        return Dao.getSession().getUserDao().queryBuilder().where(whereCondition).unique();
    }

    /**
     * unique() yields null when no user has this mapped id.
     */
    public static User getUserById(int mappedId){

       return Dao.getSession().getUserDao().queryBuilder().where(UserDao.Properties.MappedId.eq(mappedId)).unique();
    }

    /**
     * Unlike getUserByUsername, this match is case-sensitive. 0 is returned for an unknown
     * username.
     */
    public static int getRoleByUName(String username) {
        User user = Dao.getSession().getUserDao().queryBuilder().where(UserDao.Properties.Username.eq(username)).unique();
        if(user == null){
            return 0;
        }else{
            return user.getRoleId();
        }
    }
}
