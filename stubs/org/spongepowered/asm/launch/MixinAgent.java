// Stand-in for Mixin's launcher: a Java agent that weaves the mixin configs named in fabric.mod.json into their targets.
package org.spongepowered.asm.launch;

import static org.objectweb.asm.Opcodes.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.*;

public final class MixinAgent implements ClassFileTransformer {
    private static final String MIXIN = "Lorg/spongepowered/asm/mixin/Mixin;";
    private static final String ACCESSOR = "Lorg/spongepowered/asm/mixin/gen/Accessor;";
    private static final String INJECT = "Lorg/spongepowered/asm/mixin/injection/Inject;";
    private static final String CI = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";
    private final Map<String, List<byte[]>> mixins = new HashMap<>();

    public static void premain(String args, Instrumentation inst) {
        MixinAgent agent = new MixinAgent();
        try {
            Enumeration<URL> mods = ClassLoader.getSystemResources("fabric.mod.json");
            while (mods.hasMoreElements()) {
                JsonObject mod = json(read(mods.nextElement().openStream(), "fabric.mod.json"));
                if (mod.has("mixins")) for (JsonElement e : mod.getAsJsonArray("mixins"))
                    agent.config(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        inst.addTransformer(agent);
    }

    private void config(String name) throws IOException {
        JsonObject config = json(read(ClassLoader.getSystemResourceAsStream(name), name));
        String pkg = config.get("package").getAsString();
        // The client and server lists are applied together in every run, while the library applies
        // each list only on its own side.
        for (String list : new String[] {"mixins", "client", "server"}) {
            if (!config.has(list)) continue;
            for (JsonElement e : config.getAsJsonArray(list)) {
                String path = (pkg + "." + e.getAsString()).replace('.', '/') + ".class";
                byte[] bytes = read(ClassLoader.getSystemResourceAsStream(path), path);
                ClassNode node = node(bytes);
                AnnotationNode mixin = find(MIXIN, node.invisibleAnnotations, node.visibleAnnotations);
                if (mixin == null) error(path + " has no @Mixin");
                else for (Object t : (List<?>) value(mixin, "value"))
                    mixins.computeIfAbsent(((Type) t).getInternalName(), k -> new ArrayList<>()).add(bytes);
            }
        }
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        List<byte[]> list = name == null ? null : mixins.get(name);
        if (list == null) return null;
        try {
            ClassNode target = node(bytes);
            for (byte[] mixin : list) {
                ClassNode m = node(mixin);
                if ((m.access & ACC_INTERFACE) != 0) accessors(target, m);
                else injects(target, m);
            }
            ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
            target.accept(writer);
            return writer.toByteArray();
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    private static void accessors(ClassNode target, ClassNode mixin) {
        if (!target.interfaces.contains(mixin.name)) target.interfaces.add(mixin.name);
        for (MethodNode m : mixin.methods) {
            AnnotationNode a = find(ACCESSOR, m.invisibleAnnotations, m.visibleAnnotations);
            if (a == null) continue;
            String field = (String) value(a, "value");
            FieldNode f = target.fields.stream().filter(x -> x.name.equals(field)).findFirst().orElse(null);
            if (f == null) {
                error("@Accessor " + mixin.name + "." + m.name + ": no field " + field + " in " + target.name);
                continue;
            }
            // Only getters are generated here, whereas the library also makes setters for void
            // accessors that take one value.
            MethodNode g = new MethodNode(ACC_PUBLIC, m.name, m.desc, null, null);
            g.visitVarInsn(ALOAD, 0);
            g.visitFieldInsn(GETFIELD, target.name, field, f.desc);
            g.visitInsn(Type.getReturnType(m.desc).getOpcode(IRETURN));
            target.methods.add(g);
        }
    }

    private static void injects(ClassNode target, ClassNode mixin) {
        String prefix = mixin.name.replace('/', '_') + "$";
        Map<String, String> names = new HashMap<>();
        names.put(mixin.name, target.name);
        for (MethodNode m : mixin.methods) {
            if (!copied(m)) continue;
            String desc = m.desc.replace("L" + mixin.name + ";", "L" + target.name + ";");
            boolean clash = target.methods.stream().anyMatch(t -> t.name.equals(m.name) && t.desc.equals(desc));
            if (clash || inject(m) == null) names.put(mixin.name + "." + m.name + m.desc, prefix + m.name);
        }
        ClassNode copy = new ClassNode();
        mixin.accept(new ClassRemapper(copy, new SimpleRemapper(ASM9, names)));
        List<MethodNode> methods = new ArrayList<>(target.methods);
        for (MethodNode h : copy.methods) {
            if (!copied(h)) continue;
            target.methods.add(h);
            if (inject(h) != null) inject(target, methods, h, mixin.name);
        }
    }

    private static boolean copied(MethodNode m) {
        return !m.name.startsWith("<") && (m.access & (ACC_ABSTRACT | ACC_NATIVE)) == 0;
    }

    private static AnnotationNode inject(MethodNode m) {
        return find(INJECT, m.invisibleAnnotations, m.visibleAnnotations);
    }

    private static void inject(ClassNode target, List<MethodNode> methods, MethodNode h, String mixin) {
        AnnotationNode a = inject(h);
        String where = "@Inject " + mixin + "." + h.name + h.desc;
        Type[] params = Type.getArgumentTypes(h.desc);
        // CallbackInfoReturnable is not accepted, so handlers for methods that return a value
        // cannot be written the way the library allows.
        if (params.length == 0 || !params[params.length - 1].getInternalName().equals(CI)) {
            error(where + ": the last parameter must be a CallbackInfo");
            return;
        }
        Type[] args = Arrays.copyOf(params, params.length - 1);
        boolean isStatic = (h.access & ACC_STATIC) != 0;
        for (Object spec : (List<?>) value(a, "method")) {
            String s = (String) spec;
            int p = s.indexOf('(');
            String name = p < 0 ? s : s.substring(0, p), desc = p < 0 ? "(" : s.substring(p);
            boolean found = false;
            for (MethodNode m : methods) {
                if (!m.name.equals(name) || !m.desc.startsWith(desc) || m.instructions.size() == 0
                        || ((m.access & ACC_STATIC) != 0) != isStatic
                        || !Arrays.equals(Type.getArgumentTypes(m.desc), args)) continue;
                found = true;
                for (Object at : (List<?>) value(a, "at")) {
                    String point = (String) value((AnnotationNode) at, "value");
                    if (point.equals("HEAD") && !name.equals("<init>")) {
                        m.instructions.insert(call(target, m, h));
                    } else if (point.equals("RETURN")) {
                        for (AbstractInsnNode i : m.instructions.toArray())
                            if (i.getOpcode() >= IRETURN && i.getOpcode() <= RETURN) m.instructions.insertBefore(i, call(target, m, h));
                    } else {
                        error(where + ": @At(\"" + point + "\") is not supported in " + target.name + "." + m.name + m.desc);
                    }
                }
            }
            if (!found) error(where + ": no " + (isStatic ? "static " : "") + "method " + s + " taking "
                    + Arrays.toString(args) + " in " + target.name);
        }
    }

    private static InsnList call(ClassNode target, MethodNode m, MethodNode h) {
        InsnList list = new InsnList();
        boolean isStatic = (h.access & ACC_STATIC) != 0;
        int slot = 0;
        if (!isStatic) list.add(new VarInsnNode(ALOAD, slot++));
        for (Type t : Type.getArgumentTypes(m.desc)) {
            list.add(new VarInsnNode(t.getOpcode(ILOAD), slot));
            slot += t.getSize();
        }
        // Each call builds a fresh CallbackInfo that is never checked afterwards, so cancel() has
        // no effect, unlike in the library.
        list.add(new TypeInsnNode(NEW, CI));
        list.add(new InsnNode(DUP));
        list.add(new LdcInsnNode(m.name));
        list.add(new MethodInsnNode(INVOKESPECIAL, CI, "<init>", "(Ljava/lang/String;)V", false));
        int op = isStatic ? INVOKESTATIC : (h.access & ACC_PRIVATE) != 0 ? INVOKESPECIAL : INVOKEVIRTUAL;
        list.add(new MethodInsnNode(op, target.name, h.name, h.desc, (target.access & ACC_INTERFACE) != 0));
        return list;
    }

    private static AnnotationNode find(String desc, List<AnnotationNode> a, List<AnnotationNode> b) {
        for (List<AnnotationNode> list : Arrays.asList(a, b))
            if (list != null) for (AnnotationNode n : list) if (n.desc.equals(desc)) return n;
        return null;
    }

    private static Object value(AnnotationNode a, String key) {
        for (int i = 0; a.values != null && i < a.values.size(); i += 2)
            if (a.values.get(i).equals(key)) return a.values.get(i + 1);
        return List.of();
    }

    private static ClassNode node(byte[] bytes) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);
        return node;
    }

    private static byte[] read(InputStream in, String name) throws IOException {
        if (in == null) throw new FileNotFoundException(name);
        try (in) {
            return in.readAllBytes();
        }
    }

    private static JsonObject json(byte[] bytes) {
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void error(String message) {
        System.err.println("[Mixin] " + message);
    }
}
