/*
 * Holds one sub-menu assignment that links a user id, a sub-menu id and a role name under a record
 * id. The fields are public and also wrapped by getters and setters, so either path reads and
 * writes the same value.
 */
package bean;

public class SubMenuDetailsBean {
    public int RecId;
    public long UserId;
    public int SubMenuId;
    public String RoleName;

    public int getRecId() {
        return RecId;
    }

    public void setRecId(int recId) {
        RecId = recId;
    }

    public long getUserId() {
        return UserId;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }

    public int getSubMenuId() {
        return SubMenuId;
    }

    public void setSubMenuId(int subMenuId) {
        SubMenuId = subMenuId;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }
}
