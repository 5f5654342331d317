#!/usr/bin/env bash
# Prints the flat <dependency> list of pom.xml (set A: aapt v1 accepts every AAR's res as is).
# The --pin lines align androidx.lifecycle at 2.2.0 (databinding-runtime 9.0.0 asks for 2.6.1,
# whose res has <id name=.../> tags aapt v1 rejects; its bytecode only needs 2.0-era lifecycle API).
exec python3 "$(dirname "$0")/aar-closure.py" \
  androidx.appcompat:appcompat:1.2.0 \
  com.google.android.material:material:1.2.1 \
  androidx.fragment:fragment:1.2.5 \
  androidx.core:core:1.6.0 \
  androidx.recyclerview:recyclerview:1.2.1 \
  androidx.localbroadcastmanager:localbroadcastmanager:1.0.0 \
  androidx.multidex:multidex:2.0.1 \
  androidx.viewpager:viewpager:1.0.0 \
  androidx.databinding:databinding-runtime:9.0.0 \
  androidx.databinding:databinding-adapters:9.0.0 \
  androidx.databinding:databinding-common:9.0.0 \
  androidx.databinding:viewbinding:9.0.0 \
  com.squareup.retrofit2:retrofit:2.9.0 \
  com.squareup.retrofit2:converter-gson:2.9.0 \
  com.squareup.okhttp3:okhttp:3.14.9 \
  com.squareup.okhttp3:logging-interceptor:3.14.9 \
  com.google.code.gson:gson:2.8.9 \
  io.reactivex.rxjava2:rxjava:2.2.21 \
  io.reactivex.rxjava2:rxandroid:2.1.1 \
  com.github.bumptech.glide:glide:4.11.0 \
  com.squareup.picasso:picasso:2.8 \
  uk.co.chrisjenx:calligraphy:2.3.0 \
  com.mikhaellopez:circularimageview:3.0.2 \
  com.hbb20:ccp:2.5.1 \
  io.github.chaosleung:pinview:1.4.4 \
  pl.droidsonroids.gif:android-gif-drawable:1.2.15 \
  me.pushy:sdk:1.0.68 \
  com.google.firebase:firebase-analytics:17.4.0 \
  com.google.firebase:firebase-iid:20.1.5 \
  com.google.firebase:firebase-messaging:20.1.5 \
  me.relex:circleindicator:2.1.6 \
  com.google.zxing:core:3.5.4 \
  --skip 'com.android.support:*' \
  --pin androidx.lifecycle:lifecycle-runtime:2.2.0 \
  --pin androidx.lifecycle:lifecycle-common:2.2.0 \
  --pin androidx.lifecycle:lifecycle-livedata-core:2.2.0 \
  --pin androidx.lifecycle:lifecycle-livedata:2.2.0 \
  --pin androidx.lifecycle:lifecycle-viewmodel:2.2.0 \
  --pin androidx.lifecycle:lifecycle-viewmodel-savedstate:2.2.0 \
  --pin org.jetbrains.kotlin:kotlin-stdlib-jdk7:2.2.10 \
  --pin org.jetbrains.kotlin:kotlin-stdlib-jdk8:2.2.10 \
  --skip org.jetbrains.kotlin:kotlin-stdlib-common
