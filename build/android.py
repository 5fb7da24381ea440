"""Android build step run by Maven in generate-sources (see pom.xml).

Usage: python3 build/android.py <project dir> <target dir>

1. Unpacks each AAR in target/aars: its classes.jar and libs/*.jar go into target/aar-classes, its res/
   is rewritten into a form that Debian's aapt v1 (framework API 29) accepts.
2. Links src/main/res with every library's res/ in one aapt run: the app's R.java and target/app.ap_.
3. Writes an R class for each library package from its R.txt with the app's ids (0 where aapt made none).
4. Writes com/android/tools/test_config.properties for Robolectric into target/test-config.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PACKAGE = 'cn.lanbetra.communitygroup'

project, target = sys.argv[1], sys.argv[2]
aars = os.path.join(target, 'aars')
work = os.path.join(target, 'aar')
classes = os.path.join(target, 'aar-classes')
gen = os.path.join(target, 'generated-sources', 'r')
symbols = os.path.join(target, 'symbols')
manifest = os.path.join(project, 'src', 'main', 'AndroidManifest.xml')
app_res = os.path.join(project, 'src', 'main', 'res')
resource_apk = os.path.join(target, 'app.ap_')


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x0101\w+ android:attr/(\w+):', out))


def version_of(folder):
    m = re.search(r'-v(\d+)(-|$)', folder)
    return int(m.group(1)) if m else 0


def fix_values(text, known, macros):
    text = re.sub(r'<macro name="[^"]*">[^<]*</macro>\s*', '', text)
    text = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]*)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]*)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)

    def styleable(m):
        body = m.group(0)
        seen = set()

        def attr(a):
            name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
            if name.startswith('android:'):
                short = name[len('android:'):]
                if short not in known:  # keep a local attr so R.styleable.X_android_y still exists
                    return '<attr name="android_%s" format="color|reference|float|dimension|integer|boolean|string|enum|flags"/>' % short
                if name in seen:
                    return ''
                seen.add(name)
                return '<attr name="%s"/>' % name
            if name in seen:
                return ''
            seen.add(name)
            return a.group(0)
        return re.sub(r'<attr\s[^>]*?(?:/>|[^/]>.*?</attr>)', attr, body, flags=re.S)
    text = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', styleable, text, flags=re.S)

    def item(m):
        name = m.group(1)
        if name.startswith('android:') and name[len('android:'):] not in known:
            return ''
        return m.group(0)
    text = re.sub(r'<item name="([^"]+)"[^>]*?(?:/>|>.*?</item>)\s*', item, text, flags=re.S)
    return expand_macros(text, macros)


def expand_macros(text, macros):
    return re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), m.group(0)), text)


def fix_xml(text, known, macros):
    def attr(m):
        return '' if m.group(1) not in known else m.group(0)
    text = re.sub(r'\s+android:(\w+)="[^"]*"', attr, text)
    text = re.sub(r'"@id/', '"@+id/', text)
    return expand_macros(text, macros)


def rewrite_res(src, dst, known):
    macros = {}
    for folder in os.listdir(src):
        if folder.startswith('values'):
            for f in os.listdir(os.path.join(src, folder)):
                t = open(os.path.join(src, folder, f), encoding='utf-8').read()
                macros.update(re.findall(r'<macro name="([^"]*)">([^<]*)</macro>', t))
    for folder in os.listdir(src):
        if version_of(folder) >= 30:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, f), os.path.join(dst, folder, f)
            if not f.endswith('.xml'):
                shutil.copyfile(s, d)
                continue
            t = open(s, encoding='utf-8').read()
            t = fix_values(t, known, macros) if folder.startswith('values') else fix_xml(t, known, macros)
            open(d, 'w', encoding='utf-8').write(t)


def unpack():
    """Returns [(package, R.txt path)] and the list of rewritten res dirs, unpacking only when new."""
    stamp = os.path.join(work, '.stamp')
    names = sorted(f for f in os.listdir(aars) if f.endswith('.aar'))
    fresh = os.path.exists(stamp) and open(stamp).read() == '\n'.join(names)
    known = None if fresh else framework_attrs()
    if not fresh:
        shutil.rmtree(work, ignore_errors=True)
        shutil.rmtree(classes, ignore_errors=True)
        os.makedirs(classes)
    libs, res_dirs = [], []
    for name in names:
        folder = os.path.join(work, name[:-4])
        if not fresh:
            with zipfile.ZipFile(os.path.join(aars, name)) as z:
                z.extractall(folder)
            jars = [os.path.join(folder, 'classes.jar')]
            libdir = os.path.join(folder, 'libs')
            if os.path.isdir(libdir):
                jars += [os.path.join(libdir, j) for j in os.listdir(libdir) if j.endswith('.jar')]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/')])
            if os.path.isdir(os.path.join(folder, 'res')):
                rewrite_res(os.path.join(folder, 'res'), os.path.join(folder, 'res-fixed'), known)
        text = open(os.path.join(folder, 'AndroidManifest.xml'), encoding='utf-8').read()
        package = re.search(r'package="([^"]+)"', text).group(1)
        if os.path.exists(os.path.join(folder, 'R.txt')):
            libs.append((package, os.path.join(folder, 'R.txt')))
        if os.path.isdir(os.path.join(folder, 'res-fixed')):
            res_dirs.append(os.path.join(folder, 'res-fixed'))
    if not fresh:
        open(stamp, 'w').write('\n'.join(names))
    return libs, res_dirs


def link(res_dirs):
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(symbols, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', FRAMEWORK, '-J', gen, '-F', resource_apk,
           '--output-text-symbols', symbols, '-S', app_res]
    for d in res_dirs:
        cmd += ['-S', d]
    result = subprocess.run(cmd)
    if result.returncode:
        sys.exit('aapt failed')


def read_symbols(path):
    table = {}
    for line in open(path, encoding='utf-8'):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def write_library_r(libs):
    app = read_symbols(os.path.join(symbols, 'R.txt'))
    done = {PACKAGE}
    for package, rtxt in libs:
        if package in done:
            continue
        done.add(package)
        by_class = {}
        for (kind, name), (jtype, value) in read_symbols(rtxt).items():
            own = app.get((kind, name))
            if own and own[0] == jtype:
                value = own[1]
            elif jtype == 'int[]':
                count = value.count(',') + 1 if value.strip('{} ') else 0
                value = '{ %s }' % ', '.join(['0'] * count)
            else:
                value = '0'
            by_class.setdefault(kind, []).append('        public static final %s %s = %s;' % (jtype, name, value))
        out = ['package %s;' % package, '', 'public final class R {']
        for kind in sorted(by_class):
            out += ['    public static final class %s {' % kind] + sorted(by_class[kind]) + ['    }']
        out.append('}')
        folder = os.path.join(gen, *package.split('.'))
        os.makedirs(folder, exist_ok=True)
        open(os.path.join(folder, 'R.java'), 'w', encoding='utf-8').write('\n'.join(out) + '\n')


def write_test_config():
    folder = os.path.join(target, 'test-config', 'com', 'android', 'tools')
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'test_config.properties'), 'w', encoding='utf-8') as f:
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_resource_apk=%s\n' % resource_apk)
        f.write('android_custom_package=%s\n' % PACKAGE)


libraries, res = unpack()
link(res)
write_library_r(libraries)
write_test_config()
