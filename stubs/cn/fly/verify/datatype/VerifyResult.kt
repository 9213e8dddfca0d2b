// Stand-in for the FlyVerify one-tap sign-in SDK's result (a sign-in service, not rebuilt).
package cn.fly.verify.datatype

class VerifyResult(val opToken: String?, val token: String?, val operator: String?)
