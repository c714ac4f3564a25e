#!/usr/bin/env python3
"""Build step (exec-maven-plugin, generate-sources): unpacks the AARs that copy-dependencies put in
<build>/aar into <build>/classes, runs Debian's aapt over the app's res and every AAR's res, and
writes the test_config.properties that tells Robolectric where the resources are.

Usage: android_res.py <project dir> <build dir>
"""
import glob, io, os, re, subprocess, sys, zipfile

project, build = sys.argv[1], sys.argv[2]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
classes = os.path.join(build, "classes")
unpacked = os.path.join(build, "aar-unpacked")
os.makedirs(classes, exist_ok=True)

res_dirs, packages = [], []
# a build folder may still hold an AAR of a version the pom no longer names: keep the newest copy
latest = {}
for aar in glob.glob(os.path.join(build, "aar", "*.aar")):
    key = re.sub(r"-\d[^-]*(-[^-]*)?\.aar$", "", os.path.basename(aar))
    if key not in latest or os.path.getmtime(aar) > os.path.getmtime(latest[key]):
        latest[key] = aar
for aar in sorted(latest.values()):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(unpacked, name)
    with zipfile.ZipFile(aar) as z:
        if not os.path.isdir(dest):
            z.extractall(dest)
        jars = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
        for j in jars:
            with zipfile.ZipFile(io.BytesIO(z.read(j))) as cj:
                for n in cj.namelist():
                    if not n.endswith("/") and not n.startswith("META-INF/"):
                        cj.extract(n, classes)
    manifest = os.path.join(dest, "AndroidManifest.xml")
    package = None
    if os.path.exists(manifest):
        text = open(manifest, encoding="utf-8").read()
        i = text.find('package="')
        if i >= 0:
            package = text[i + 9:text.index('"', i + 9)]
    # The old support-library AARs (brought by material-dialogs) give their classes only: their
    # attributes clash with AndroidX's. Code of theirs that reads its own R still gets that R.
    support = name.startswith("com.android.support.")
    res = os.path.join(dest, "res")
    if not support and os.path.isdir(res) and any(os.scandir(res)):
        res_dirs.append(res)
    if package and package not in packages and package != "de.dalreria.nachtwerk":
        packages.append(package)

gen = os.path.join(build, "generated-sources", "r")
os.makedirs(gen, exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
       "-M", os.path.join(project, "src/main/AndroidManifest.xml"),
       "-S", os.path.join(project, "src/main/res")]
for r in res_dirs:
    cmd += ["-S", r]
assets = os.path.join(project, "src/main/assets")
if os.path.isdir(assets):
    cmd += ["-A", assets]
cmd += ["-I", FRAMEWORK, "-J", gen, "--extra-packages", ":".join(packages),
        "-F", os.path.join(build, "resources.ap_")]
subprocess.run(cmd, check=True)

config = os.path.join(build, "generated-test-resources", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_resource_apk=%s\n" % os.path.abspath(os.path.join(build, "resources.ap_")))
    f.write("android_merged_manifest=%s\n" % os.path.abspath(os.path.join(project, "src/main/AndroidManifest.xml")))
    f.write("android_merged_assets=%s\n" % os.path.abspath(assets))
    f.write("android_custom_package=de.dalreria.nachtwerk\n")
