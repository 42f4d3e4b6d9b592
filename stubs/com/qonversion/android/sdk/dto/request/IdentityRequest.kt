// Stand-in for the Qonversion SDK's identity request body, the type that IdentityRequestJsonAdapter
// (src/main/java, same package) reads and writes: the anonymous id and the identity id.
package com.qonversion.android.sdk.dto.request

data class IdentityRequest(val anonID: String, val identityID: String)
