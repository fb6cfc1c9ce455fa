#!/usr/bin/env bash
# Stand-in material, not app code: makes the watch stand-in's videos (StreamServer.java) in watch/:
# a 2 s 64x36 H.264 MP4 and a 3 s HLS stream of three 1 s MPEG-TS segments, from ffmpeg's test
# pattern. The keys: keytool -genkeypair -alias stream -keyalg EC -dname CN=media.alpha.example
# -ext SAN=dns:media.alpha.example,dns:media.beta.example,dns:videodelivery.net,dns:customer-doop.cloudflarestream.com
# -keystore stream.p12 -storepass changeit; its certificate is imported into ../truststore.p12.
set -euo pipefail
cd "$(dirname "$0")/watch"
x264=(-c:v libx264 -profile:v baseline -pix_fmt yuv420p -g 10 -map_metadata -1 -fflags +bitexact -flags:v +bitexact)
ffmpeg -y -f lavfi -i testsrc=size=64x36:rate=10:duration=2 "${x264[@]}" -movflags +faststart watch.mp4
ffmpeg -y -f lavfi -i testsrc=size=64x36:rate=10:duration=3 "${x264[@]}" -f hls -hls_time 1 -hls_list_size 0 -hls_segment_filename 'seg%d.ts' video.m3u8
