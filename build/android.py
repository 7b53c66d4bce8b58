#!/usr/bin/env python3
"""Does the Android Gradle plugin's part of the build with Debian's aapt: unpacks the AARs that
Maven copied, merges their manifests into the app's, compiles all resources into one APK with R,
writes each library's R class and Robolectric's test_config.properties.
Usage: android.py <work dir holding aars/> <classes dir> <test classes dir>"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

WORK, CLASSES, TEST_CLASSES = (os.path.abspath(a) for a in sys.argv[1:4])
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PACKAGE = 'com.symerix.toreore'
ANDROID = 'http://schemas.android.com/apk/res/android'
TOOLS = 'http://schemas.android.com/tools'


def unpack(kind, classes):
    """Each AAR of WORK/<kind> to WORK/<kind>-x/<name>; its classes.jar and libs/*.jar into the
    classes folder."""
    aars = sorted(glob.glob(f'{WORK}/{kind}/*.aar'))
    stamp = f'{classes}/.{kind}'
    if os.path.exists(stamp) and open(stamp).read() == '\n'.join(aars):
        return
    shutil.rmtree(f'{WORK}/{kind}-x', ignore_errors=True)
    for aar in aars:
        dest = f'{WORK}/{kind}-x/{os.path.basename(aar)[:-4]}'
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        for jar in [f'{dest}/classes.jar'] + glob.glob(f'{dest}/libs/*.jar'):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist()
                                           if not n.startswith('META-INF/versions')])
    os.makedirs(classes, exist_ok=True)
    open(stamp, 'w').write('\n'.join(aars))


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True,
                         text=True).stdout
    return set(re.findall(r'spec resource 0x\w+ android:attr/(\w+)', out))


def fixed_res():
    """Copies of the libraries' res folders with what API 29's aapt can't read changed."""
    known = framework_attrs()
    unknown = lambda m: m.group(1) not in known
    dirs, macros = [], {}
    shutil.rmtree(f'{WORK}/res', ignore_errors=True)
    for res in sorted(glob.glob(f'{WORK}/aars-x/*/res')):
        if not os.listdir(res):
            continue
        dest = f'{WORK}/res/{res.split("/")[-2]}'
        shutil.copytree(res, dest)
        for folder in glob.glob(f'{dest}/*-v*'):
            if any(int(v) >= 30 for v in re.findall(r'-v(\d+)', folder)):
                shutil.rmtree(folder)
        for path in glob.glob(f'{dest}/values*/*.xml'):
            text = open(path, encoding='utf-8').read()
            for name, value in re.findall(r'<macro name="(\w+)">([^<]*)</macro>', text):
                macros[name] = value
        dirs.append(dest)
    for dest in dirs:
        for path in glob.glob(f'{dest}/*/*.xml'):
            text = open(path, encoding='utf-8').read()
            text = re.sub(r'<macro name="\w+">[^<]*</macro>', '', text)
            text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)
            text = re.sub(r'<id name=("[^"]*")\s*/>', r'<item type="id" name=\1/>', text)
            text = re.sub(r'<id name=("[^"]*")>([^<]*)</id>', r'<item type="id" name=\1>\2</item>', text)
            text = re.sub(r'<attr format="[^"]*" name="(android:\w+)"', r'<attr name="\1"', text)
            text = re.sub(r'<attr name="(android:\w+)" format="[^"]*"', r'<attr name="\1"', text)
            text = re.sub(r'<dimen name=("[^"]*")>([^<]*%)</dimen>',
                          r'<item type="dimen" format="fraction" name=\1>\2</item>', text)
            text = text.replace('"@id/', '"@+id/')
            # android:X that API 29 lacks: a local attr inside a styleable, dropped elsewhere
            text = re.sub(r'<attr name="android:(\w+)"\s*/>',
                          lambda m: f'<attr name="android_{m.group(1)}" format="reference|color|dimension|float|integer|boolean|string"/>'
                          if unknown(m) else m.group(0), text)
            text = re.sub(r'<item name="android:(\w+)"[^>]*>[^<]*</item>',
                          lambda m: '' if unknown(m) else m.group(0), text)
            text = re.sub(r'\sandroid:(\w+)="[^"]*"', lambda m: '' if unknown(m) else m.group(0), text)
            open(path, 'w', encoding='utf-8').write(text)
    return dirs


def merged_manifest():
    """The app's manifest with the libraries' permissions and <application> children."""
    ET.register_namespace('android', ANDROID)
    ET.register_namespace('tools', TOOLS)
    app = ET.parse('src/main/AndroidManifest.xml')
    root = app.getroot()
    application = root.find('application')
    key = lambda e: (e.tag, e.get(f'{{{ANDROID}}}name'))
    for path in sorted(glob.glob(f'{WORK}/aars-x/*/AndroidManifest.xml')):
        text = open(path, encoding='utf-8').read().replace('${applicationId}', PACKAGE)
        lib = ET.fromstring(text)
        for e in lib.iter():
            for a in [a for a in e.attrib if a.startswith(f'{{{TOOLS}}}')]:
                del e.attrib[a]
        have = {key(e): e for e in root}
        for e in lib.findall('uses-permission'):
            if key(e) not in have:
                root.insert(0, e)
        for group in lib.findall('application'):
            have = {key(e): e for e in application}
            for e in group:
                if key(e) in have:
                    names = {key(c) for c in have[key(e)]}
                    have[key(e)].extend(c for c in e if key(c) not in names)
                else:
                    application.append(e)
    app.write(f'{WORK}/AndroidManifest.xml', encoding='utf-8', xml_declaration=True)


def library_r_classes():
    """One non-final R per library package, its names from its R.txt, values from the app's."""
    values = {}
    for line in open(f'{WORK}/R.txt'):
        kind, rtype, name, value = line.rstrip('\n').split(' ', 3)
        values[(rtype, name)] = value
    done = {PACKAGE}
    for folder in sorted(glob.glob(f'{WORK}/aars-x/*')):
        manifest, rtxt = f'{folder}/AndroidManifest.xml', f'{folder}/R.txt'
        if not os.path.exists(rtxt) or not os.path.exists(manifest):
            continue
        package = re.search(r'package="([\w.]+)"', open(manifest).read()).group(1)
        if package in done:
            continue
        done.add(package)
        types = {}
        for line in open(rtxt):
            if not line.strip():
                continue
            kind, rtype, name, _ = line.rstrip('\n').split(' ', 3)
            value = values.get((rtype, name), '{ }' if kind == 'int[]' else '0')
            types.setdefault(rtype, []).append(f'    public static {kind} {name} = {value};')
        if not types:
            continue
        path = f'{WORK}/r/{package.replace(".", "/")}/R.java'
        os.makedirs(os.path.dirname(path), exist_ok=True)
        body = ''.join(f'  public static final class {t} {{\n' + '\n'.join(rows) + '\n  }\n'
                       for t, rows in types.items())
        open(path, 'w').write(f'package {package};\n\npublic final class R {{\n{body}}}\n')


unpack('aars', CLASSES)
unpack('test-aars', TEST_CLASSES)
res = fixed_res()
merged_manifest()
shutil.rmtree(f'{WORK}/r', ignore_errors=True)
os.makedirs(f'{WORK}/r')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch', '--non-constant-id',
       '-M', f'{WORK}/AndroidManifest.xml', '-S', 'src/main/res']
for d in res:
    cmd += ['-S', d]
cmd += ['-I', FRAMEWORK, '-J', f'{WORK}/r', '--output-text-symbols', WORK,
        '-F', f'{WORK}/resources.ap_']
subprocess.run(cmd, check=True)
library_r_classes()
os.makedirs(f'{TEST_CLASSES}/com/android/tools', exist_ok=True)
open(f'{TEST_CLASSES}/com/android/tools/test_config.properties', 'w').write(
    f'android_merged_manifest={WORK}/AndroidManifest.xml\n'
    f'android_resource_apk={WORK}/resources.ap_\n'
    f'android_custom_package={PACKAGE}\n')
