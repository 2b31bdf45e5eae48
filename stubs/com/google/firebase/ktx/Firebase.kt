// Stand-in for firebase-common-ktx (not served by Maven Central): the receiver of the Firebase KTX extension properties.
package com.google.firebase.ktx

object Firebase
