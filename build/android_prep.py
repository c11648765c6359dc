#!/usr/bin/env python3
"""Android steps of the Maven build (generate-sources): usage android_prep.py BASEDIR TARGET ANDROID_ALL_JAR

1. target/src-main: links to every file under src/main/java and stubs/ less those in build/not-in-build.txt.
2. The classes of each AAR (classes.jar, libs/*.jar) into target/classes (test-only AARs: target/test-classes).
3. aapt over src/main/res, src/main/assets and the AARs' res (rewritten by fix_res.py), giving target/resources.ap_ and R.
4. R with the styleable attrs fix_res removed put back, one copy per package, compiled into target/classes.
5. Robolectric's com/android/tools/test_config.properties."""
import hashlib, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import fix_res

base, target, android_all = sys.argv[1:4]
AAPT = os.environ.get("AAPT", "aapt")
FRAMEWORK = os.environ.get("FRAMEWORK_RES", "/usr/share/android-framework-res/framework-res.apk")
EXTRA_PKGS = os.environ.get("EXTRA_PKGS", "de.meldalio.sport:ag.obraria.avvplayer:com.lansano.otpublishers.headless:com.pushwoosh")
JAVA_BIN = os.path.join(os.environ["JAVA_HOME"], "bin") if os.environ.get("JAVA_HOME") else ""
if not shutil.which(AAPT) or not os.path.exists(FRAMEWORK):
    sys.exit("aapt or framework-res.apk missing: apt-get install aapt android-framework-res")
classes = os.path.join(target, "classes")
manifest = os.path.join(base, "src/main/AndroidManifest.xml")


def source_tree():
    out = os.path.join(target, "src-main")
    left_out = []
    for raw in open(os.path.join(base, "build/not-in-build.txt"), encoding="utf-8"):
        path = raw.split("#", 1)[0].strip()
        if path:
            left_out.append(path.rstrip("/"))
    wanted = {}
    for root in ("src/main/java", "stubs"):
        for d, _, files in os.walk(os.path.join(base, root)):
            for f in files:
                if not f.endswith((".kt", ".java")):
                    continue
                full = os.path.join(d, f)
                rel = os.path.relpath(full, base)
                if any(rel == p or rel.startswith(p + "/") for p in left_out):
                    continue
                wanted[os.path.join(out, root, os.path.relpath(full, os.path.join(base, root)))] = full
    for d, _, files in os.walk(out):
        for f in files:
            p = os.path.join(d, f)
            if wanted.get(p) != os.path.realpath(p) or not os.path.islink(p):
                os.remove(p)
    for link, full in wanted.items():
        if not os.path.lexists(link):
            os.makedirs(os.path.dirname(link), exist_ok=True)
            os.symlink(full, link)


def extract_jar(data, dest, seen):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as z:
        for n in z.namelist():
            if n.endswith("/") or n in seen or n.endswith("module-info.class") \
                    or re.match(r"META-INF/[^/]+\.(SF|RSA|DSA|EC)$", n):
                continue
            seen.add(n)
            p = os.path.join(dest, n)
            os.makedirs(os.path.dirname(p), exist_ok=True)
            with open(p, "wb") as fh:
                fh.write(z.read(n))


def unpack_aars():
    main_dir, all_dir = os.path.join(target, "aar/files-main"), os.path.join(target, "aar/files-all")
    mains = sorted(os.listdir(main_dir)) if os.path.isdir(main_dir) else []
    tests = [f for f in sorted(os.listdir(all_dir)) if f not in mains] if os.path.isdir(all_dir) else []
    stamp = os.path.join(target, "aar/stamp.txt")
    listing = "\n".join(mains + ["--"] + tests)
    if os.path.exists(stamp) and open(stamp).read() == listing and os.path.isdir(classes):
        return mains
    shutil.rmtree(os.path.join(target, "aar/main"), ignore_errors=True)
    for group, folder, dest in ((mains, main_dir, classes), (tests, all_dir, os.path.join(target, "test-classes"))):
        seen = set()
        for f in group:
            with zipfile.ZipFile(os.path.join(folder, f)) as z:
                for n in z.namelist():
                    if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                        extract_jar(z.read(n), dest, seen)
                    elif dest == classes and (n.startswith("res/") or n in ("AndroidManifest.xml", "R.txt")) \
                            and not n.endswith("/"):
                        p = os.path.join(target, "aar/main", f, n)
                        os.makedirs(os.path.dirname(p), exist_ok=True)
                        with open(p, "wb") as fh:
                            fh.write(z.read(n))
    open(stamp, "w").write(listing)
    return mains


def package_of(path):
    return ET.parse(path).getroot().get("package")


def resources(mains):
    aar_res, pkgs = [], []
    for f in mains:
        d = os.path.join(target, "aar/main", f)
        res = os.path.join(d, "res")
        has_res = os.path.isdir(res) and any(os.listdir(res))
        rtxt = os.path.join(d, "R.txt")
        if has_res:
            aar_res.append((f[:-4], res))
        if (has_res or (os.path.exists(rtxt) and os.path.getsize(rtxt))) and os.path.exists(os.path.join(d, "AndroidManifest.xml")):
            pkgs.append(package_of(os.path.join(d, "AndroidManifest.xml")))
    fixed, removed = fix_res.fix(aar_res, os.path.join(target, "aar/res-fixed"), fix_res.framework_attrs(AAPT, FRAMEWORK))
    gen = os.path.join(target, "aapt-gen")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = [AAPT, "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK,
           "-J", gen, "-F", os.path.join(target, "resources.ap_")]
    app_res = os.path.join(base, "src/main/res")
    for r in ([app_res] if os.path.isdir(app_res) else []) + fixed:
        cmd += ["-S", r]
    assets = os.path.join(base, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)
    return pkgs, removed


def patch_r(text, removed):
    """Puts the android attrs that fix_res removed back into their styleables, ordered by id."""
    out = subprocess.run([os.path.join(JAVA_BIN, "javap"), "-constants", "-cp", android_all, "android.R$attr"],
                         capture_output=True, text=True, check=True).stdout
    ids = {m.group(1): int(m.group(2)) for m in re.finditer(r"int (\w+) = (-?\d+);", out)}
    for name, attrs in removed.items():
        key = name.replace(".", "_")
        m = re.search(r"public static final int\[\] %s = \{([^}]*)\};" % re.escape(key), text)
        if not m:
            continue
        values = [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", m.group(1))]
        idx = {int(i): n for n, i in re.findall(r"public static final int %s_(\w+)=(\d+);" % re.escape(key), text)}
        entries = [(values[i], idx.get(i)) for i in range(len(values))]
        entries += [(ids[a] & 0xffffffff, "android_" + a) for a in sorted(set(attrs)) if a in ids]
        entries.sort(key=lambda e: e[0])
        text = re.sub(r"\n\s*public static final int %s_\w+=\d+;" % re.escape(key), "", text)
        consts = "".join("\n    public static final int %s_%s=%d;" % (key, n, i) for i, (_, n) in enumerate(entries) if n)
        array = "public static final int[] %s = {%s};" % (key, ",".join("0x%08x" % v for v, _ in entries))
        text = re.sub(r"public static final int\[\] %s = \{[^}]*\};" % re.escape(key), lambda _: array + consts, text)
    return text


def r_classes(pkgs, removed):
    app_pkg = package_of(manifest)
    raw = open(os.path.join(target, "aapt-gen", *app_pkg.split("."), "R.java"), encoding="utf-8").read()
    raw = re.sub(r"/\*.*?\*/", "", raw, flags=re.S)
    raw = "\n".join(l for l in raw.splitlines() if l.strip())
    raw = patch_r(raw, removed)
    packages = sorted({app_pkg, *EXTRA_PKGS.split(":"), *pkgs})
    stamp = os.path.join(target, "aar/r-stamp.txt")
    digest = hashlib.sha1((raw + "\n".join(packages)).encode()).hexdigest()
    if os.path.exists(stamp) and open(stamp).read() == digest and \
            os.path.exists(os.path.join(classes, *app_pkg.split("."), "R.class")):
        return
    src = os.path.join(target, "r-src")
    shutil.rmtree(src, ignore_errors=True)
    files = []
    for p in packages:
        f = os.path.join(src, *p.split("."), "R.java")
        os.makedirs(os.path.dirname(f), exist_ok=True)
        open(f, "w", encoding="utf-8").write(re.sub(r"^package [\w.]+;", "package %s;" % p, raw, count=1, flags=re.M))
        files.append(f)
    open(os.path.join(src, "files.txt"), "w").write("\n".join(files))
    subprocess.run([os.path.join(JAVA_BIN, "javac"), "-nowarn", "-encoding", "UTF-8", "--release", "8",
                    "-d", classes, "@" + os.path.join(src, "files.txt")], check=True)
    open(stamp, "w").write(digest)


def robolectric_config():
    d = os.path.join(target, "generated-test-resources/robolectric/com/android/tools")
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, "test_config.properties"), "w").write(
        "android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
        % (manifest, os.path.join(target, "resources.ap_"), package_of(manifest)))


os.makedirs(classes, exist_ok=True)
source_tree()
mains = unpack_aars()
if os.environ.get("WITH_AAR_RES", "1") == "0":
    mains = []
pkgs, removed = resources(mains)
r_classes(pkgs, removed)
robolectric_config()
