/*
 * Mutable holder for one payment order's fields, filled through setters and read back through
 * getters with no checks. The string fields stay null and the amount stays 0 until they are set.
 */
package com.sytafen.kyqnwar.sdkctrl;

public class GameOrder {
     private String _CpOrderID = null;
     //	 调用支付接口时的订单号
     private String _goodsName = null;
     //	 商品名称
     private String _goodsID = null;
     //	 商品ID
     private String _goodsDesc = null;
     //	 商品描述
     private float _amount = 0;
     //	 商品金额
     private String _extrasParams = null;
     // 透传参数
     private String _payToken = null;
     private String _guid = null;

     /**
      * The amount is a float, so a price such as 0.1 comes back as the nearest float value rather
      * than exactly 0.1, which shows if it is compared or converted to smaller units.
      */
     public float getAmount() {
          return _amount;
     }

     public String getCpOrderID() {
          return _CpOrderID;
     }

     public String getExtrasParams() {
          return _extrasParams;
     }

     public String getGoodsDesc() {
          return _goodsDesc;
     }

     public String getGoodsID() {
          return _goodsID;
     }

     public String getGoodsName() {
          return _goodsName;
     }

     public String getGuid() {
          return _guid;
     }

     public String getPayToken() {
          return _payToken;
     }

     public void setAmount(float amount) {
          _amount = amount;
     }

     public void setCpOrderID(String cpOrderID) {
          _CpOrderID = cpOrderID;
     }

     public void setExtrasParams(String extrasParams) {
          _extrasParams = extrasParams;
     }

     public void setGoodsDesc(String goodsDesc) {
          _goodsDesc = goodsDesc;
     }

     public void setGoodsID(String goodsID) {
          _goodsID = goodsID;
     }

     public void setGoodsName(String goodsName) {
          _goodsName = goodsName;
     }

     public void setGuid(String guid) {
          _guid = guid;
     }

     /**
      * The parameter has the same name as the field, so the this. prefix is what makes the
      * assignment reach the field rather than the parameter.
      */
     public void setPayToken(String _payToken) {
          this._payToken = _payToken;
     }

}
