"""Write placeholder resources for the ids the code names that no res (app or AAR) defines.
usage: placeholders.py missing.tsv src/main/java src/main/res values_file_name   (missing.tsv: one "type<TAB>name" a line)
Strings get the words of their name, with %N$s for each argument the code passes (getString(id, a, b));
colours, drawables (a grey shape), layouts (an empty FrameLayout), ids, anims, arrays, dimens, styles, menus.
Never overwrites a file that exists."""
import sys, os, re, collections
missing, javaroot, resroot, vname = sys.argv[1:5]
need = collections.defaultdict(set)
for l in open(missing):
    t, n = l.split(); need[t].add(n)
# count the arguments passed after a string id: getString(X.name, a, b) / stringResource(X.name, a)
args = collections.Counter()
pat = re.compile(r'(?:getString|stringResource|context\.getString|resources\.getString)\s*\(\s*(?:\w+\.)*(\w+)\s*,')
for d, _, fs in os.walk(javaroot):
    for f in fs:
        if not f.endswith(('.kt', '.java')): continue
        s = open(os.path.join(d, f), encoding='utf-8', errors='replace').read()
        for m in pat.finditer(s):
            n = m.group(1)
            if n not in need['string']: continue
            i, depth, k = m.end(), 1, 1
            while i < len(s) and depth:
                c = s[i]
                if c in '([{': depth += 1
                elif c in ')]}': depth -= 1
                elif c == ',' and depth == 1: k += 1
                i += 1
            args[n] = max(args[n], k)
def words(n): return n.replace('_', ' ')
V = ['<?xml version="1.0" encoding="utf-8"?>',
     '<!-- Placeholders for the ids that the code names and no res defines:',
     '     written by build/tools/placeholders/placeholders.py. Replace a text or colour by the real one where it is known. -->',
     '<resources>']
for n in sorted(need['string']):
    txt = words(n) + ''.join(f' %{i}$s' for i in range(1, args[n] + 1))
    V.append(f'  <string name="{n}">{txt}</string>')
for n in sorted(need['color']): V.append(f'  <color name="{n}">#FF888888</color>')
for n in sorted(need['dimen']): V.append(f'  <dimen name="{n}">8dp</dimen>')
for n in sorted(need['id']): V.append(f'  <item type="id" name="{n}"/>')
for n in sorted(need['array']): V.append(f'  <string-array name="{n}"/>')
for n in sorted(need['style']): V.append(f'  <style name="{n}"/>')
V.append('</resources>')
vf = os.path.join(resroot, 'values', vname)
open(vf, 'w').write('\n'.join(V) + '\n')
def write(sub, n, body):
    d = os.path.join(resroot, sub); os.makedirs(d, exist_ok=True)
    p = os.path.join(d, n + '.xml')
    if not os.path.exists(p): open(p, 'w').write('<?xml version="1.0" encoding="utf-8"?>\n' + body + '\n')
A = 'xmlns:android="http://schemas.android.com/apk/res/android"'
for n in need['drawable']:
    write('drawable', n, f'<!-- placeholder art -->\n<shape {A} android:shape="rectangle">\n  <solid android:color="#FFCCCCCC"/>\n  <size android:width="24dp" android:height="24dp"/>\n</shape>')
for n in need['mipmap']:
    write('mipmap', n, f'<!-- placeholder art -->\n<shape {A} android:shape="oval">\n  <solid android:color="#FFCCCCCC"/>\n  <size android:width="48dp" android:height="48dp"/>\n</shape>')
for n in need['layout']:
    write('layout', n, f'<!-- placeholder: the views the code looks up are added where they are known -->\n<FrameLayout {A}\n    android:layout_width="match_parent"\n    android:layout_height="match_parent"/>')
for n in need['anim']:
    write('anim', n, f'<alpha {A}\n    android:duration="200"\n    android:fromAlpha="1.0"\n    android:toAlpha="1.0"/>')
for n in need['menu']:
    write('menu', n, f'<menu {A}/>')
