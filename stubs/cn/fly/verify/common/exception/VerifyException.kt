// Stand-in for the FlyVerify one-tap sign-in SDK's error (a sign-in service, not rebuilt).
package cn.fly.verify.common.exception

class VerifyException(val code: Int, message: String) : Exception(message)
