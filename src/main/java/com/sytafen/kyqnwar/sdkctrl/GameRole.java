/*
 * Mutable holder for a game role's profile, set field by field through setters and read back
 * through getters with no validation or conversion. Identifiers and numeric stats are ints that
 * start at 0. Names, area, club, nation name, creation time and SDK login id are strings that
 * start as null. The creation time is kept as a string, so any parsing is left to whoever reads
 * it.
 */
package com.sytafen.kyqnwar.sdkctrl;

public class GameRole {
    private String _areaId = null;
    // 	各个渠道的服务器区分Id
    private String _areaName = null;
    // 	各个渠道的服务器名称
    private int _serverId = 0;
    // 	游戏里的原始服务器ID
    private String _roleName = null;
    // 	角色的昵称
    private int _roleId = 0;
    // 	角色Id
    private int _centerRid = 0;
    // 	中心Id
    private int _roleLevel = 0;
    // 	角色相应的等级
    private int _roleVipLevel = 0;
    // 	vip等级
    private int _balance = 0;
    //	钻石等级
    private int _rolePower = 0;
    // 	玩家角色战斗力
    private int _nationKind = 0;
    //	国家Id
    private String _nationName = null;
    //	国家名称
    private String _roleCreateTime = null;
    // 时间戳
    private String _clubId = null;
    //	联盟Id
    private String _clubName = null;
    // 联盟名称
    private String _sdkLoginId = null;

    public String getAreaId() {
        return _areaId;
    }

    public String getAreaName() {
        return _areaName;
    }

    public int getBalance() {
        return _balance;
    }

    public int getCenterRid() {
        return _centerRid;
    }

    public String getClubId() {
        return _clubId;
    }

    public String getClubName() {
        return _clubName;
    }

    public int getNationKind() {
        return _nationKind;
    }

    public String getNationName() {
        return _nationName;
    }

    public String getRoleCreateTime() {
        return _roleCreateTime;
    }

    /**
     * Returns 0 until setRoleId is called, so a caller cannot tell an unset role id from a role
     * whose id really is 0; the same holds for every int getter here.
     */
    public int getRoleId() {
        return _roleId;
    }

    public int getRoleLevel() {
        return _roleLevel;
    }

    public String getRoleName() {
        return _roleName;
    }

    public int getRolePower() {
        return _rolePower;
    }

    public int getRoleVipLevel() {
        return _roleVipLevel;
    }

    /**
     * Returns null until setSdkLoginId is called, as each other string getter does before its
     * setter runs.
     */
    public String getSdkLoginId() {
        return _sdkLoginId;
    }

    public int getServerId() {
        return _serverId;
    }

    public void setAreaId(String areaId) {
        _areaId = areaId;
    }

    public void setAreaName(String areaName) {
        _areaName = areaName;
    }

    public void setBalance(int balance) {
        _balance = balance;
    }

    public void setCenterRid(int centerRid) {
        _centerRid = centerRid;
    }

    public void setClubId(String clubId) {
        _clubId = clubId;
    }

    public void setClubName(String clubName) {
        _clubName = clubName;
    }

    public void setNationKind(int nationKind) {
        _nationKind = nationKind;
    }

    public void setNationName(String nationName) {
        _nationName = nationName;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        _roleCreateTime = roleCreateTime;
    }

    public void setRoleId(int roleId) {
        _roleId = roleId;
    }

    public void setRoleLevel(int roleLevel) {
        _roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        _roleName = roleName;
    }

    public void setRolePower(int rolePower) {
        _rolePower = rolePower;
    }

    public void setRoleVipLevel(int roleVipLevel) {
        _roleVipLevel = roleVipLevel;
    }

    public void setSdkLoginId(String sdkLoginId) {
        _sdkLoginId = sdkLoginId;
    }

    /**
     * Any int is stored as given, including negative values, and nothing here ties it to the area
     * id or area name.
     */
    public void setServerId(int serverId) {
        _serverId = serverId;
    }

}
