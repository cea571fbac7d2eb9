#!/usr/bin/env python3
"""Unpacks the Android libraries (AARs) that Maven copied to target/aar, puts their classes on the
class path (target/classes) and runs Debian's aapt once to make R for the app and every library
package, plus the resource table Robolectric reads (target/resources.ap_)."""
import glob, io, os, re, subprocess, sys, zipfile

base, target = sys.argv[1], sys.argv[2]
classes = os.path.join(target, 'classes')
unpacked = os.path.join(target, 'aar-unpacked')
os.makedirs(classes, exist_ok=True)
# R packages the app's own code imports besides the manifest's package
packages = ['com.ralrarix.motorfans', 'com.zenderen.android', 'com.zenderen.base', 'com.ralrarix.motorfans.ugc']
res_dirs = []
for aar in sorted(glob.glob(os.path.join(target, 'aar', '*.aar'))):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(unpacked, name)
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        jars = [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar'))
        for jar in jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as j:
                    for n in j.namelist():
                        if n.endswith('.class') or not n.endswith('/') and not n.startswith('META-INF/'):
                            j.extract(n, classes)
    manifest = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
    package = re.search(r'package="([^"]+)"', manifest).group(1)
    if package not in packages:
        packages.append(package)
    res = os.path.join(out, 'res')
    if os.path.isdir(res) and os.listdir(res):
        res_dirs.append(res)

r_dir = os.path.join(target, 'generated-sources', 'r')
os.makedirs(r_dir, exist_ok=True)
manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
app_package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
       '--extra-packages', ':'.join(p for p in packages if p != app_package),
       '-J', r_dir, '-M', manifest, '-S', os.path.join(base, 'src', 'main', 'res')]
for res in res_dirs:
    cmd += ['-S', res]
cmd += ['-I', '/usr/share/android-framework-res/framework-res.apk', '-F', os.path.join(target, 'resources.ap_')]
subprocess.run(cmd, check=True)

config = os.path.join(classes, 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
assets = os.path.join(base, 'src', 'main', 'assets')
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\n' % os.path.abspath(manifest))
    f.write('android_resource_apk=%s\n' % os.path.abspath(os.path.join(target, 'resources.ap_')))
    f.write('android_merged_assets=%s\n' % os.path.abspath(assets))
    f.write('android_custom_package=%s\n' % app_package)
